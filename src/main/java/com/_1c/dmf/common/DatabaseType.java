package com._1c.dmf.common;

/**
 * Database management systems that SQL operators can target.
 */
public enum DatabaseType
{

    /**
     * Microsoft SQL Server.
     */
    MS_SQL_SERVER,

    /**
     * PostgreSQL.
     */
    POSTGRESQL,
}
