package com._1c.dmf.sql;

/**
 * Base class of source of rows in FROM clause.
 */
public abstract class TableSource
{
}
