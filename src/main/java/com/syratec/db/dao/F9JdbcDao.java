package com.syratec.db.dao;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;

/**
 * A JdbcTemplate that holds one connection of the given DataSource for its life;
 * close() gives the connection back.
 */
public class F9JdbcDao extends JdbcTemplate implements AutoCloseable {
    public static final long UNKNOWN_TENANT = -1L;

    private final SingleConnectionDataSource connection;

    public F9JdbcDao(DataSource dataSource) {
        // suppressClose=true stops JdbcTemplate's per-call close, so every query reuses this one
        // connection; only destroy() in close() really closes it.
        this(new SingleConnectionDataSource(DataSourceUtils.getConnection(dataSource), true));
    }

    private F9JdbcDao(SingleConnectionDataSource connection) {
        super(connection);
        this.connection = connection;
    }

    @Override
    public void close() {
        connection.destroy();
    }
}
