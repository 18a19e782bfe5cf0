CREATE TABLE tenants (
    id BIGINT NOT NULL PRIMARY KEY,
    name VARCHAR(255) NOT NULL,
    five9domainid BIGINT NOT NULL,
    five9partitionid BIGINT NOT NULL,
    five9accountid BIGINT NOT NULL,
    emailCustomField VARCHAR(255),
    emailEnabled TINYINT NOT NULL DEFAULT 0,
    chatEnabled TINYINT NOT NULL DEFAULT 0,
    externalRoutingEnabled TINYINT NOT NULL DEFAULT 0,
    vccDispositionOnly INT NOT NULL DEFAULT 0
);
