package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Represents <b>SELECT</b> operator for retrieve data.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class SelectOperator
    extends SqlOperator
{
    private final ImmutableList<ColumnAssignment> selectList;
    private final TableSource tableSource;
    private final SqlExpression whereCondition;
    private final ImmutableList<SqlExpression> groupBy;
    private final SqlExpression having;
    private final ImmutableList<OrderItem> orderBy;
    private final boolean distinct;
    private final Integer limit;
    private final Integer skip;

    // Package-private. The select list must be non-empty. groupBy and orderBy must be non-null but
    // may be empty. A null where, having, limit or skip means the clause is absent. A limit or
    // skip of 0 is accepted.
    SelectOperator(
        ImmutableList<ColumnAssignment> selectList,
        TableSource tableSource,
        @Nullable SqlExpression whereCondition,
        ImmutableList<SqlExpression> groupBy,
        @Nullable SqlExpression having,
        ImmutableList<OrderItem> orderBy,
        boolean distinct,
        @Nullable Integer limit,
        @Nullable Integer skip)
    {
        checkNotNull(selectList, "selectList must not be null");
        checkArgument(!selectList.isEmpty(), "selectList must not be empty");
        checkNotNull(tableSource, "tableSource must not be null");
        checkNotNull(groupBy, "groupBy must not be null");
        checkNotNull(orderBy, "orderBy must not be null");
        // Negative values fail here with IllegalArgumentException. Because limit(int) and
        // skip(int) go through this constructor, they enforce the same rule.
        checkArgument(limit == null || limit >= 0, "limit must be non negative");
        checkArgument(skip == null || skip >= 0, "skip must be non negative");

        this.selectList = selectList;
        this.whereCondition = whereCondition;
        this.tableSource = tableSource;
        this.groupBy = groupBy;
        this.having = having;
        this.orderBy = orderBy;
        this.distinct = distinct;
        this.limit = limit;
        this.skip = skip;
    }

    /**
     * Gets columns of select list.
     * @return columns of select list
     */
    public ImmutableList<ColumnAssignment> getSelectList()
    {
        return selectList;
    }

    /**
     * Gets table, from which data is retrieved.
     * @return table, from which data is retrieved
     */
    public TableSource getTableSource()
    {
        return tableSource;
    }

    /**
     * Gets WHERE condition if specified otherwise {@code null}.
     * @return WHERE condition if specified otherwise {@code null}
     */
    @Nullable
    public SqlExpression getWhereCondition()
    {
        return whereCondition;
    }

    /**
     * Gets GROUP BY expressions.
     * @return GROUP BY expressions
     */
    public ImmutableList<SqlExpression> getGroupBy()
    {
        return groupBy;
    }

    /**
     * Gets HAVING expression if specified otherwise return {@code null}.
     * @return HAVING expression if specified otherwise return {@code null}
     */
    @Nullable
    public SqlExpression getHaving()
    {
        return having;
    }

    /**
     * Gets ORDER BY items.
     * @return ORDER BY items
     */
    public ImmutableList<OrderItem> getOrderBy()
    {
        return orderBy;
    }

    /**
     * Checks if result records must be distinct.
     * @return {@code true} when query result must contain distinct records; {@code false} otherwise
     */
    public boolean isDistinct()
    {
        return distinct;
    }

    /**
     * Gets result records MAX count limit if specified otherwise {@code null}.
     * @return result records MAX count limit if specified otherwise {@code null}
     */
    @Nullable
    public Integer getLimit()
    {
        return limit;
    }

    /**
     * Gets number of records skipped in result.
     * @return number of records skipped in result
     */
    @Nullable
    public Integer getSkip()
    {
        return skip;
    }

    /**
     * Sets query results to be distinct.
     * @return creates new SELECT operation with DISTINCT determined
     */
    public SelectOperator distinct()
    {
        return new SelectOperator(
            selectList,
            tableSource,
            whereCondition,
            groupBy,
            having,
            orderBy,
            true,
            limit,
            skip);
    }

    /**
     * Sets results maximum records count to be limited.
     * @param limitCount maximum number of records
     * @return creates new SELECT operation with LIMIT specified
     */
    public SelectOperator limit(int limitCount)
    {
        return new SelectOperator(
            selectList,
            tableSource,
            whereCondition,
            groupBy,
            having,
            orderBy,
            distinct,
            limitCount,
            skip);
    }

    /**
     * Sets number of records to be skipped in result.
     * @param skipCount number of records to skip
     * @return creates new SELECT operation with specified number of records skip
     */
    public SelectOperator skip(int skipCount)
    {
        return new SelectOperator(
            selectList,
            tableSource,
            whereCondition,
            groupBy,
            having,
            orderBy,
            distinct,
            limit,
            skipCount);
    }

    // Empty lists and null parts are left out. Modifiers are appended after the closing
    // parenthesis, e.g. "select(columns(a), from(t), where(c)).distinct().limit(10)".
    @Override
    public String toString()
    {
        return "select(columns(" + Joiner.on(", ").join(selectList) + "), from(" + tableSource + ")" +
            (whereCondition != null ? ", where(" + whereCondition + ")" : "") +
            (groupBy.size() > 0 ? ", groupBy(" + Joiner.on(", ").join(groupBy) + ")" : "") +
            (having != null ? ", having(" + having + ")" : "") +
            (orderBy.size() > 0 ? ", orderBy(" + Joiner.on(", ").join(orderBy) + ")" : "") + ")" +
            (distinct ? ".distinct()" : "") +
            (limit != null ? ".limit(" + limit + ")" : "") +
            (skip != null ? ".skip(" + skip + ")" : "");
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof SelectOperator))
            return false;

        SelectOperator that = (SelectOperator) o;

        if (distinct != that.distinct)
            return false;
        if (!selectList.equals(that.selectList))
            return false;
        if (!tableSource.equals(that.tableSource))
            return false;
        // Null-aware comparisons let two operators without a WHERE clause compare equal. The same
        // pattern applies to having, limit and skip below.
        if (whereCondition != null ? !whereCondition.equals(that.whereCondition) : that.whereCondition != null)
            return false;
        if (!groupBy.equals(that.groupBy))
            return false;
        if (having != null ? !having.equals(that.having) : that.having != null)
            return false;
        if (!orderBy.equals(that.orderBy))
            return false;
        // Integer values are compared with equals, not ==, so boxed values outside the
        // small-integer cache still match.
        if (limit != null ? !limit.equals(that.limit) : that.limit != null)
            return false;
        return skip != null ? skip.equals(that.skip) : that.skip == null;
    }

    @Override
    public int hashCode()
    {
        int result = selectList.hashCode();
        result = 31 * result + tableSource.hashCode();
        // An absent clause adds 0, which stays consistent with equals treating two nulls as equal.
        result = 31 * result + (whereCondition != null ? whereCondition.hashCode() : 0);
        result = 31 * result + groupBy.hashCode();
        result = 31 * result + (having != null ? having.hashCode() : 0);
        result = 31 * result + orderBy.hashCode();
        result = 31 * result + (distinct ? 1 : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        result = 31 * result + (skip != null ? skip.hashCode() : 0);

        return result;
    }
}
