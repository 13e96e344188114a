/*
 * Holds one shelf's HTTP, HTTPS, REST, gRPC, idle-timeout and gNMI settings as strings. Values are
 * set only by a constructor and read through getters, since no setters exist.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

public class HTTPSData {

    private String httpState;
    private String httpsState;
    private String restService;
    private String grpcService;
    private String idleTimeout;
    private String gnmiVersion;
    private String shelfAid;

    /**
     * Every parameter is a String, so callers must keep this positional order (aid, then HTTP,
     * HTTPS, REST, gRPC, timeout, gNMI); swapped arguments still compile.
     */
    public HTTPSData(String aid, String httpStatus, String httpsStatus, String restService, String grpcService, String idleTimeout, String gnmiVersion) {
        shelfAid = aid;
        this.httpState = httpStatus;
        this.httpsState = httpsStatus;
        this.restService = restService;
        this.grpcService = grpcService;
        this.idleTimeout = idleTimeout;
        this.gnmiVersion = gnmiVersion;
    }

    /**
     * Stores only the aid; the server argument is not kept, so every other getter returns null.
     */
    public HTTPSData(String aid, String server) {
        shelfAid = aid;
    }

    /**
     * Copies each field from the given instance.
     */
    public HTTPSData(HTTPSData data) {
        shelfAid = data.shelfAid;
        httpState = data.httpState;
        httpsState = data.httpsState;
        restService = data.restService;
        grpcService = data.grpcService;
        idleTimeout = data.idleTimeout;
        gnmiVersion = data.gnmiVersion;
    }

    public String getHttpState() {
        return httpState;
    }

    public String getHttpsState() {
        return httpsState;
    }

    public String getShelfAid() {
        return shelfAid;
    }

    public String getRestService() {
        return restService;
    }

    public String getGrpcService() {
        return grpcService;
    }

    public String getIdleTimeout() {
        return idleTimeout;
    }

    public String getGNMIVersion() {
        return gnmiVersion;
    }
}
