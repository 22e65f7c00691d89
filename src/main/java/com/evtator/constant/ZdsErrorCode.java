package com.evtator.constant;

/**
 * Manage the error code and description for error handling
 * 
 */
public enum ZdsErrorCode {

    /**
     * The connect timeout.
     */
    CONNECT_TIMEOUT(100, ""),
    /**
     * The socket timeout.
     */
    SOCKET_TIMEOUT(101, ""),

    /**
     * The write error.
     */
    WRITE_ERROR(200, "写文件出错"),

    /**
     * The http request error.
     */
    HTTP_REQUEST_ERROR(400, "请求出错,响应码为400"),

    /**
     * The service error.
     */
    SERVER_ERROR(500, "服务器出错"),

    /**
     * other error.
     */
    OTHER(600, "其他错误");

    /**
     * Ids are grouped by hundreds: 1xx timeouts, 2xx file writing, 4xx request, 5xx server, 6xx
     * other.
     */
    private int id;
    private String description;

    private ZdsErrorCode(int id, String description) {
        this.id = id;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    /**
     * Empty for both timeouts, so anything showing it gets "" for those two.
     */
    public String getDescription() {
        return description;
    }

}
