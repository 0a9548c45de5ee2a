/*
 * Holds the connection settings of one tenant database and its pool tuning. The four sizing fields
 * start with defaults of 3, 15, 3 and 3, which stay in place when a document omits them, while the
 * other int and boolean settings fall back to 0 and false. Only user and pwd have setters, so
 * every other setting comes from the stored document.
 */
package com.syvitra.insights.persistence.document;

import java.io.Serializable;

/**
 * The SQL database of a cobrand's tenant, embedded in cobrand_detail: user and pwd are stored
 * encrypted, the pool sizes are c3p0's (its defaults where the document leaves them out).
 */
public class DbDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user;

    private String pwd;

    private String driverClassName;

    private String conStr;

    /**
     * With the defaults, the pool starts with 3 connections, grows 3 at a time and stays between 3
     * and 15.
     */
    private int minPoolSize = 3;

    private int maxPoolSize = 15;

    private int initialPoolSize = 3;

    private int acquireIncrement = 3;

    /**
     * These stay 0 unless the document sets them; in c3p0 a 0 here turns off the matching
     * statement cache, age or idle limit, or test period.
     */
    private int maxStatements;

    private int maxStatementsPerConnection;

    private int maxIdleTime;

    private int maxConnectionAge;

    private int idleConnectionTestPeriod;

    private int maxIdleTimeExcessConnections;

    private boolean testConnectionOnCheckout;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getConStr() {
        return conStr;
    }

    public int getMinPoolSize() {
        return minPoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public int getInitialPoolSize() {
        return initialPoolSize;
    }

    public int getAcquireIncrement() {
        return acquireIncrement;
    }

    public int getMaxStatements() {
        return maxStatements;
    }

    public int getMaxStatementsPerConnection() {
        return maxStatementsPerConnection;
    }

    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    public int getMaxConnectionAge() {
        return maxConnectionAge;
    }

    public int getIdleConnectionTestPeriod() {
        return idleConnectionTestPeriod;
    }

    public int getMaxIdleTimeExcessConnections() {
        return maxIdleTimeExcessConnections;
    }

    public boolean getTestConnectionOnCheckout() {
        return testConnectionOnCheckout;
    }

}
