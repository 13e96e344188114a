/*
 * Carries one syslog server's fields as text, either as read from a retrieval line or as an edit
 * to send. Every field starts null and holds exactly what was set. The setters for TLS connection
 * state, date and time are package-private: only the model's retrieval fills them, and editServer
 * sends none of them.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

/**
 * One syslog server of the network element (a line of RTRV-SYSLOG-SERVER), or the changed fields
 * of an edit (SET-SYSLOG-SERVER): an unset field is null.
 */
public class SyslogServer {

    /**
     * The model uses this as the AID of SET-SYSLOG-SERVER, so an edit needs it set.
     */
    private String server_ID;
    private String status;
    private String ipAddress;
    private String port;
    private String tlsState;
    private String tlsPort;
    /**
     * Held without quotes; the model adds the double quotes when it sends an edit.
     */
    private String hostName;
    private String fingerPrint;
    private String checkIPhost;
    private String tlsconnState;
    private String tlsconnDate;
    private String tlsconnTime;

    public String getServer_ID() { return server_ID; }
    public void setServer_ID(String anId) { server_ID = anId; }
    public String getStatus() { return status; }
    public void setStatus(String aStatus) { status = aStatus; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String anAddress) { ipAddress = anAddress; }
    public String getPort() { return port; }
    public void setPort(String aPort) { port = aPort; }
    public String getTlsState() { return tlsState; }
    public void setTlsState(String aState) { tlsState = aState; }
    public String getTlsPort() { return tlsPort; }
    public void setTlsPort(String aPort) { tlsPort = aPort; }
    public String getHostName() { return hostName; }
    public void setHostName(String aName) { hostName = aName; }
    public String getFingerPrint() { return fingerPrint; }
    public void setFingerPrint(String aPrint) { fingerPrint = aPrint; }
    /** Y or N: whether the server's certificate must name its IP address or host. */
    public String getCheckIPhost() { return checkIPhost; }
    /**
     * Retrieval stores N when the NE gives no value, so only an edit object can leave this null.
     */
    public void setCheckIPhost(String aValue) { checkIPhost = aValue; }
    public String getTlsconnState() { return tlsconnState; }
    void setTlsconnState(String aState) { tlsconnState = aState; }
    public String getTlsconnDate() { return tlsconnDate; }
    void setTlsconnDate(String aDate) { tlsconnDate = aDate; }
    public String getTlsconnTime() { return tlsconnTime; }
    void setTlsconnTime(String aTime) { tlsconnTime = aTime; }
}
