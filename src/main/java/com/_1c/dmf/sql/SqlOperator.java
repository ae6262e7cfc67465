package com._1c.dmf.sql;

/**
 * Base class of SQL operator (statement).
 */
public abstract class SqlOperator
{
}
