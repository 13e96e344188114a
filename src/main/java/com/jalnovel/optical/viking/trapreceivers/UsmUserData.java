/*
 * Holds one SNMP USM user as five strings: name, authentication protocol, privacy protocol, group
 * and storage type. Fields start as empty strings, but the constructor and setters store whatever
 * they receive, including null.
 */
package com.jalnovel.optical.viking.trapreceivers;

public class UsmUserData
{
    private static final String EMPTY_STRING = "";
    private String userName = EMPTY_STRING;
    private String authprotocol = EMPTY_STRING;
    private String privProtocol = EMPTY_STRING;
    private String userGroup = EMPTY_STRING;
    private String storageType = EMPTY_STRING;

    public UsmUserData(final String aUserName,
            final String aAuthProtocol,
            final String aPrivProtocol,
            final String aUserGroup,
            final String aStorageType)
    {
        userName = aUserName;
        authprotocol = aAuthProtocol;
        privProtocol = aPrivProtocol;
        userGroup = aUserGroup;
        storageType = aStorageType;
    }       

    public String getUserName()
    {
        return userName;
    }
    
    public void setUserName(final String theUserName)
    {
        userName = theUserName;
    }    

    public String getAuthProtocol()
    {
        return authprotocol;
    }  

    public void setAuthProtocol(final String theAuthProtocol)
    {
        authprotocol = theAuthProtocol;
    }

    public String getPrivProtocol()
    {
        return privProtocol;
    }

    public void setPrivProtocol(final String thePrivProtocol)
    {
        privProtocol = thePrivProtocol;
    }

    public String getUserGroup()
    {
        return userGroup;
    }

    public void setUserGroup(final String theUserGroup)
    {
        userGroup = theUserGroup;
    }

    public String getStorageType()
    {
        return storageType;
    }

    public void setStorageType(final String theStorageType)
    {
        storageType = theStorageType;
    }
 
    /**
     * Takes a UsmUserData parameter, so it overloads equals(Object) instead of replacing it. Calls
     * made through an Object reference, such as collection lookups, still use the inherited
     * identity check.
     */
    public boolean equals(final UsmUserData usmUserData)
    {
        if (usmUserData == null)
        {
            return false;
        }
        if (usmUserData instanceof UsmUserData)
        {
            // Fields are compared after trim, so "admin " equals "admin". Every field on both
            // objects must be non-null, or trim throws NullPointerException.
            if (!userName.trim().equals(usmUserData.userName.trim()))
            {
                return false;
            }
            if (!authprotocol.trim().equals(usmUserData.authprotocol.trim()))
            {
                return false;
            }
            if (!privProtocol.trim().equals(usmUserData.privProtocol.trim()))
            {
                return false;
            }
             if (!userGroup.trim().equals(usmUserData.userGroup.trim()))
            {
                return false;
            }
            if (!storageType.trim().equals(usmUserData.storageType.trim()))
            {
                return false;
            }
        }
        else
        {
            return false;
        }
        return true;
    }
    
}
