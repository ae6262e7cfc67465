package com._1c.dmf.sql;

/**
 * Base class of SQL expression.
 */
public abstract class SqlExpression
{
}
