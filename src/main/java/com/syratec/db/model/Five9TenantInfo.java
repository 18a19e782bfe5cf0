/*
 * Holds one tenant's settings as read from the tenants table: its id, name, three numeric ids,
 * three feature switches, a VCC disposition flag kept as an int, and an email custom field. The
 * constructor fixes the identifying ids and stamps the creation time, setters fill in the rest,
 * and toString renders every field except the disposition flag for logging.
 */
package com.syratec.db.model;

public class Five9TenantInfo {
    private long tenantId;
    private String name;
    private long five9domainid;
    private long five9partitionid;
    private long five9accountid;

    private boolean emailEnabled;
    private boolean chatEnabled;
    private boolean externalRoutingEnabled;

    private int vccDispositionOnly;

    private long ts;
    private String emailCustomField;

    public String getEmailCustomField() {
        return emailCustomField;
    }

    public void setEmailCustomField(String emailCustomField) {
        this.emailCustomField = emailCustomField;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFive9domainid() {
        return five9domainid;
    }

    public void setFive9domainid(long five9domainid) {
        this.five9domainid = five9domainid;
    }

    public long getFive9partitionid() {
        return five9partitionid;
    }

    public void setFive9partitionid(long five9partitionid) {
        this.five9partitionid = five9partitionid;
    }

    public long getFive9accountid() {
        return five9accountid;
    }

    public void setFive9accountid(long five9accountid) {
        this.five9accountid = five9accountid;
    }

    public long getTS() {
        return ts;
    }

    /**
     * Any positive stored value counts as true, so 1 or 2 give true, while 0 and any negative
     * value give false.
     */
    public boolean isVccDispositionOnly() {
        return vccDispositionOnly > 0;
    }

    public void setVccDispositionOnly(int vccDispositionOnly) {
        this.vccDispositionOnly = vccDispositionOnly;
    }

    /**
     * Takes the partition id before the domain id, the reverse of the field order; both are long,
     * so arguments passed in the wrong order swap silently, and callers such as the row mapper
     * must follow this order.
     */
    public Five9TenantInfo(long tenantId, String name, long five9partitionid, long five9domainid, long five9accountid) {
        this.tenantId = tenantId;
        this.name = name;
        this.five9domainid = five9domainid;
        this.five9partitionid = five9partitionid;
        this.five9accountid = five9accountid;

        // Epoch milliseconds at construction; with no setter it never changes, so it records when
        // this copy was built.
        ts = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return String.format("[name:%s, tenantId:%s, five9domainId:%s, five9partitionId:%s, five9accountId:%s" +
                        "  emailEnabled:%s chatEnabled:%s externalRoutingEnabled:%s emailCustomField:%s ts:%d]",
                name, tenantId, five9domainid, five9partitionid, five9accountid, emailEnabled, chatEnabled, externalRoutingEnabled, emailCustomField, ts);
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isExternalRoutingEnabled() {
        return externalRoutingEnabled;
    }

    public void setExternalRoutingEnabled(boolean externalRoutingEnabled) {
        this.externalRoutingEnabled = externalRoutingEnabled;
    }



}
