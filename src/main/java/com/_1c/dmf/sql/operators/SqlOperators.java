/*
 * Static factory methods that build SQL statement objects: table, index and view DDL, rename,
 * insert, delete, update and select, plus the table sources, joins, grouping and ordering they
 * use. Overloads taking plain strings turn each name into an identifier with SqlIdentifier.name
 * and delegate to the identifier overload, which constructs the operator. List and varargs
 * arguments are mostly copied into Guava ImmutableList first, so later changes to the caller's
 * list do not reach the built operator, and a null element makes the copy throw
 * NullPointerException. Small helpers such as where, on, having, into, unique or nullable only
 * return their argument or true, so call sites read like SQL. No state is kept between calls;
 * table references and subquery sources get a fresh random UUID unless the caller supplies one.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.TableSource;
import com._1c.dmf.sql.expressions.SqlExpressions;
import com._1c.dmf.sql.operators.AlterTableOperator.AddColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.AlterTableAction;
import com._1c.dmf.sql.operators.AlterTableOperator.ClusterOn;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumn;
import com._1c.dmf.sql.operators.AlterTableOperator.DropColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.DropConstraint;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnDefault;
import com._1c.dmf.sql.operators.AlterTableOperator.SetColumnType;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

public final class SqlOperators {
    public static AlterTableOperator alterTable(String tableName, List<AlterTableAction> actions) {
        // The list is copied here and again in the identifier overload; both copies are immutable
        // snapshots of the caller's actions.
        return alterTable(SqlIdentifier.name(tableName), ImmutableList.copyOf(actions));
    }

    public static AlterTableOperator alterTable(SqlIdentifier tableName, List<AlterTableAction> actions) {
        return new AlterTableOperator(tableName, ImmutableList.copyOf(actions));
    }

    /**
     * Varargs form: alterTable("t", addColumn(...), dropColumn(...)) collects the actions into an
     * immutable list and reuses the list overload.
     */
    public static AlterTableOperator alterTable(String tableName, AlterTableAction... actions) {
        return alterTable(tableName, ImmutableList.copyOf(actions));
    }

    public static AlterTableOperator alterTable(SqlIdentifier tableName, AlterTableAction... actions) {
        return alterTable(tableName, ImmutableList.copyOf(actions));
    }

    public static AddColumn addColumn(String columnName, ColumnDefinition definition) {
        return addColumn(SqlIdentifier.name(columnName), definition);
    }

    public static AddColumn addColumn(SqlIdentifier columnName, ColumnDefinition definition) {
        return new AddColumn(columnName, definition);
    }

    public static DropColumn dropColumn(String columnName) {
        return dropColumn(SqlIdentifier.name(columnName));
    }

    public static DropColumn dropColumn(SqlIdentifier columnName) {
        return new DropColumn(columnName);
    }

    public static DropColumnDefault dropColumnDefault(String columnName) {
        return dropColumnDefault(SqlIdentifier.name(columnName));
    }

    public static DropColumnDefault dropColumnDefault(SqlIdentifier columnName) {
        return new DropColumnDefault(columnName);
    }

    public static DropConstraint dropConstraint(String constraintName) {
        return dropConstraint(SqlIdentifier.name(constraintName));
    }

    public static DropConstraint dropConstraint(SqlIdentifier constraintName) {
        return new DropConstraint(constraintName);
    }

    public static SetColumnDefault setColumnDefault(String columnName, SqlExpression defaultExpression) {
        return setColumnDefault(SqlIdentifier.name(columnName), defaultExpression);
    }

    public static SetColumnDefault setColumnDefault(SqlIdentifier columnName, SqlExpression defaultExpression) {
        return new SetColumnDefault(columnName, defaultExpression);
    }

    public static SetColumnType setColumnType(String columnName, SqlType type) {
        return setColumnType(SqlIdentifier.name(columnName), type);
    }

    public static SetColumnType setColumnType(SqlIdentifier columnName, SqlType type) {
        return new SetColumnType(columnName, type);
    }

    /**
     * Unlike the other actions, clusterOn only has an identifier overload.
     */
    public static ClusterOn clusterOn(SqlIdentifier indexName) {
        return new ClusterOn(indexName);
    }

    /**
     * Collectors.toList gives no guarantee about mutability, unlike the identifier overload below,
     * which returns an ImmutableList.
     */
    public static List<SqlIdentifier> columns(String... columnNames) {
        return Stream.of(columnNames).map(SqlIdentifier::name).collect(Collectors.toList());
    }

    public static List<SqlIdentifier> columns(SqlIdentifier... columnNames) {
        return ImmutableList.copyOf(columnNames);
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array and accepts null
     * elements; select copies it into an ImmutableList, and that copy rejects nulls.
     */
    public static List<ColumnAssignment> columns(ColumnAssignment... columns) {
        return Arrays.asList(columns);
    }

    /**
     * Returns true so a call such as createIndex(name, table, unique(), clustered(), cols, space)
     * names its flags; passing false needs a plain literal.
     */
    public static boolean unique() {
        return true;
    }

    public static boolean clustered() {
        return true;
    }

    public static boolean dropExisting() {
        return true;
    }

    /**
     * Shortest form: unique and clustered are both false, and dropExisting is set to false further
     * down the chain.
     */
    public static CreateIndexOperator createIndex(String indexName, String tableName, List<SqlIdentifier> columns, String indexTableSpace) {
        return createIndex(indexName, tableName, false, false, columns, indexTableSpace);
    }

    /**
     * String names are converted here; the columns are copied now and again in the final overload.
     */
    public static CreateIndexOperator createIndex(String indexName, String tableName, boolean unique, boolean clustered, List<SqlIdentifier> columns, String indexTableSpace) {
        return createIndex(SqlIdentifier.name(indexName), SqlIdentifier.name(tableName), unique, clustered, ImmutableList.copyOf(columns), indexTableSpace);
    }

    public static CreateIndexOperator createIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique, boolean clustered, List<SqlIdentifier> columns,
        String indexTableSpace) {
        // Leaves dropExisting false; only the seven-argument overload below can set it.
        return createIndex(indexName, tableName, unique, clustered, columns, false, indexTableSpace);
    }

    public static CreateIndexOperator createIndex(SqlIdentifier indexName, SqlIdentifier tableName, boolean unique, boolean clustered, List<SqlIdentifier> columns,
        boolean dropExisting, String indexTableSpace) {
        return new CreateIndexOperator(indexName, tableName, unique, clustered, ImmutableList.copyOf(columns), dropExisting, indexTableSpace);
    }

    public static DropIndexOperator dropIndex(String tableName, String indexName) {
        return dropIndex(SqlIdentifier.name(tableName), SqlIdentifier.name(indexName));
    }

    public static DropIndexOperator dropIndex(SqlIdentifier tableName, SqlIdentifier indexName) {
        return new DropIndexOperator(tableName, indexName);
    }

    /**
     * The data table space is passed through unchanged, so it may hold whatever value the caller
     * gives.
     */
    public static CreateTableOperator createTable(String tableName, String dataTableSpace, List<Column> columns) {
        return createTable(SqlIdentifier.name(tableName), dataTableSpace, columns);
    }

    public static CreateTableOperator createTable(SqlIdentifier tableName, String dataTableSpace, List<Column> columns) {
        return new CreateTableOperator(tableName, dataTableSpace, ImmutableList.copyOf(columns));
    }

    /**
     * The varargs column form reuses the list overload, which makes the immutable copy.
     */
    public static CreateTableOperator createTable(SqlIdentifier tableName, String dataTableSpace, Column... columns) {
        return createTable(tableName, dataTableSpace, ImmutableList.copyOf(columns));
    }

    public static CreateTableOperator createTable(String tableName, String dataTableSpace, Column... columns) {
        return createTable(SqlIdentifier.name(tableName), dataTableSpace, columns);
    }

    public static Column column(String name, ColumnDefinition definition) {
        return column(SqlIdentifier.name(name), definition);
    }

    public static Column column(SqlIdentifier name, ColumnDefinition definition) {
        return new Column(name, definition);
    }

    public static CreateViewOperator createView(String name, List<SqlIdentifier> columns, SelectOperator selectStatement) {
        return createView(SqlIdentifier.name(name), columns, selectStatement);
    }

    public static CreateViewOperator createView(SqlIdentifier name, List<SqlIdentifier> columns, SelectOperator selectStatement) {
        // The select statement is stored as given; only the column list is copied.
        return new CreateViewOperator(name, ImmutableList.copyOf(columns), selectStatement);
    }

    public static DropViewOperator dropView(String viewName) {
        return dropView(SqlIdentifier.name(viewName));
    }

    public static DropViewOperator dropView(SqlIdentifier viewName) {
        return new DropViewOperator(viewName);
    }

    public static DropTableOperator dropTable(String tableName) {
        return dropTable(SqlIdentifier.name(tableName));
    }

    public static DropTableOperator dropTable(SqlIdentifier tableName) {
        return new DropTableOperator(tableName);
    }

    /**
     * Like unique(), returns true so define(type, nullable()) reads as a keyword.
     */
    public static boolean nullable() {
        return true;
    }

    public static boolean primaryKey() {
        return true;
    }

    /**
     * Wraps the raw value with SqlExpressions.constant using the column's own type, giving a
     * non-nullable, non-key column. Overload choice matters: define(t, 5) boxes the int and lands
     * here, but define(t, true) matches define(SqlType, boolean) without boxing and makes the
     * column nullable rather than setting a default of true.
     */
    public static ColumnDefinition define(SqlType sqlType, Object defaultValue) {
        return define(sqlType, false, SqlExpressions.constant(sqlType, defaultValue));
    }

    /**
     * A null default picks this overload over the Object one, because SqlExpression is more
     * specific, so no constant is built for null.
     */
    public static ColumnDefinition define(SqlType sqlType, @Nullable SqlExpression defaultExpression) {
        return define(sqlType, false, defaultExpression);
    }

    /**
     * The define chain fills defaults step by step: nullable false, then primaryKey false, then
     * defaultExpression null, then computedExpression null.
     */
    public static ColumnDefinition define(SqlType sqlType) {
        return define(sqlType, false);
    }

    public static ColumnDefinition define(SqlType sqlType, boolean nullable) {
        return define(sqlType, nullable, false);
    }

    public static ColumnDefinition define(SqlType sqlType, boolean nullable, @Nullable SqlExpression defaultExpression) {
        return define(sqlType, nullable, false, defaultExpression);
    }

    public static ColumnDefinition define(SqlType sqlType, boolean nullable, boolean primaryKey) {
        return define(sqlType, nullable, primaryKey, null);
    }

    /**
     * Only the last overload can set a computed expression; every shorter form passes null.
     */
    public static ColumnDefinition define(SqlType sqlType, boolean nullable, boolean primaryKey, @Nullable SqlExpression defaultExpression) {
        return define(sqlType, nullable, primaryKey, defaultExpression, null);
    }

    public static ColumnDefinition define(SqlType sqlType, boolean nullable, boolean primaryKey, @Nullable SqlExpression defaultExpression, @Nullable SqlExpression computedExpression) {
        return new ColumnDefinition(sqlType, nullable, primaryKey, defaultExpression, computedExpression);
    }

    /**
     * Returns the identifier unchanged, like from(String), so insert(into("t"), ...) reads as SQL.
     */
    public static SqlIdentifier into(String tableName) {
        return SqlIdentifier.name(tableName);
    }

    public static SqlIdentifier into(SqlIdentifier tableName) {
        return tableName;
    }

    /**
     * Copies the values into an immutable list; a null element throws, so an SQL NULL has to be
     * given as an expression.
     */
    public static List<SqlExpression> values(SqlExpression... values) {
        return ImmutableList.copyOf(values);
    }

    /**
     * The insert source is a select; the overload below takes a literal value list, and each goes
     * to a different InsertOperator constructor.
     */
    public static InsertOperator insert(SqlIdentifier intoTable, List<SqlIdentifier> columns, SelectOperator dmlTableSource) {
        return new InsertOperator(intoTable, ImmutableList.copyOf(columns), dmlTableSource);
    }

    public static InsertOperator insert(SqlIdentifier intoTable, List<SqlIdentifier> columns, List<SqlExpression> values) {
        return new InsertOperator(intoTable, ImmutableList.copyOf(columns), ImmutableList.copyOf(values));
    }

    /**
     * The where clause may be null, as annotated; it is stored as given.
     */
    public static DeleteOperator delete(SqlIdentifier table, @Nullable SqlExpression where) {
        return new DeleteOperator(table, where);
    }

    public static TableReference table(String tableName) {
        return table(SqlIdentifier.name(tableName));
    }

    public static TableReference table(SqlIdentifier tableName) {
        // The null schema resolves to the (SqlIdentifier, SqlIdentifier) overload, because
        // tableName here is an identifier.
        return table(null, tableName);
    }

    /**
     * Both names are converted, so this form always carries a schema identifier.
     */
    public static TableReference table(String schemaName, String tableName) {
        return table(SqlIdentifier.name(schemaName), SqlIdentifier.name(tableName));
    }

    public static TableReference table(@Nullable SqlIdentifier schemaName, String tableName) {
        return table(schemaName, SqlIdentifier.name(tableName));
    }

    public static TableReference table(@Nullable SqlIdentifier schemaName, SqlIdentifier tableName) {
        // Each call draws a new random UUID, so two references built for the same table name carry
        // different ids.
        return table(UUID.randomUUID(), schemaName, tableName);
    }

    /**
     * Callers that need a stable id pass it here instead of getting a random one.
     */
    public static TableReference table(UUID id, @Nullable SqlIdentifier schemaName, SqlIdentifier tableName) {
        return new TableReference(id, schemaName, tableName);
    }

    /**
     * Identity helper so join(a, b, on(cond)) reads as SQL.
     */
    public static SqlExpression on(SqlExpression condition) {
        return condition;
    }

    public static JoinedTable join(TableSource left, JoinedTable.JoinType joinType, TableSource right, SqlExpression condition) {
        return new JoinedTable(left, joinType, right, condition);
    }

    /**
     * A join without an explicit type is INNER; leftJoin, rightJoin and fullJoin pick LEFT, RIGHT
     * and FULL and share this path.
     */
    public static JoinedTable join(TableSource left, TableSource right, SqlExpression condition) {
        return join(left, JoinedTable.JoinType.INNER, right, condition);
    }

    public static JoinedTable leftJoin(TableSource left, TableSource right, SqlExpression condition) {
        return join(left, JoinedTable.JoinType.LEFT, right, condition);
    }

    public static JoinedTable rightJoin(TableSource left, TableSource right, SqlExpression condition) {
        return join(left, JoinedTable.JoinType.RIGHT, right, condition);
    }

    public static JoinedTable fullJoin(TableSource left, TableSource right, SqlExpression condition) {
        return join(left, JoinedTable.JoinType.FULL, right, condition);
    }

    public static RenameOperator rename(DbObjectType objectType, String oldName, String newName) {
        return rename(objectType, SqlIdentifier.name(oldName), SqlIdentifier.name(newName));
    }

    public static RenameOperator rename(DbObjectType objectType, SqlIdentifier oldName, SqlIdentifier newName) {
        // Renames without a parent pass a null parent name; the string overload with a parent
        // converts all three names.
        return rename(objectType, null, oldName, newName);
    }

    public static RenameOperator rename(DbObjectType objectType, String parentName, String oldName, String newName) {
        return rename(objectType, SqlIdentifier.name(parentName), SqlIdentifier.name(oldName), SqlIdentifier.name(newName));
    }

    public static RenameOperator rename(DbObjectType objectType, @Nullable SqlIdentifier parentName, SqlIdentifier oldName, SqlIdentifier newName) {
        return new RenameOperator(objectType, parentName, oldName, newName);
    }

    /**
     * With grouping and having but no where: where is null and the order list is empty.
     */
    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, GroupByExpressions groupBy, @Nullable SqlExpression having) {
        return select(columns, from, null, groupBy, having, ImmutableList.of());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, GroupByExpressions groupBy, @Nullable SqlExpression having, List<OrderItem> orderBy) {
        return select(columns, from, null, groupBy, having, orderBy);
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, GroupByExpressions groupBy) {
        return select(columns, from, null, groupBy, null, ImmutableList.of());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, GroupByExpressions groupBy, List<OrderItem> orderBy) {
        return select(columns, from, null, groupBy, null, orderBy);
    }

    /**
     * Common filter-only form: select(cols, from, where) goes through the (where, groupBy)
     * overload with an empty grouping, then to the having overload with having null, then to the
     * six-argument one with an empty order list, which builds a non-distinct SelectOperator with
     * null limit and skip.
     */
    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, @Nullable SqlExpression where) {
        // The private constructor is reachable here because GroupByExpressions is nested in this
        // class.
        return select(columns, from, where, new GroupByExpressions());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, @Nullable SqlExpression where, List<OrderItem> orderBy) {
        return select(columns, from, where, new GroupByExpressions(), null, orderBy);
    }

    /**
     * No filter, grouping or ordering: all optional parts end up null or empty.
     */
    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from) {
        return select(columns, from, null, new GroupByExpressions());
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, List<OrderItem> orderBy) {
        return select(columns, from, null, new GroupByExpressions(), null, orderBy);
    }

    public static SelectOperator select(List<ColumnAssignment> columns, TableSource from, @Nullable SqlExpression where, GroupByExpressions groupBy) {
        return select(columns, from, where, groupBy, null);
    }

    /**
     * Several sources in one FROM; the array is copied into an immutable list.
     */
    public static MultiTableSource from(TableSource... sources) {
        return from(ImmutableList.copyOf(sources));
    }

    public static MultiTableSource from(List<TableSource> sources) {
        return new MultiTableSource(ImmutableList.copyOf(sources));
    }

    /**
     * A subquery source gets a fresh random UUID; pass an explicit id with the overload below to
     * keep it stable.
     */
    public static SelectTableSource from(SelectOperator select) {
        return from(UUID.randomUUID(), select);
    }

    public static SelectTableSource from(UUID tableSourceId, SelectOperator select) {
        return new SelectTableSource(tableSourceId, select);
    }

    /**
     * Identity helper so a ready table source can be written as from(source).
     */
    public static TableSource from(TableSource tableSource) {
        return tableSource;
    }

    /**
     * Returns an identifier, not a TableSource; table(...) builds a table reference instead.
     */
    public static SqlIdentifier from(String tableName) {
        return SqlIdentifier.name(tableName);
    }

    /**
     * Each call returns a new Dual instance.
     */
    public static TableSource dual() {
        return new Dual();
    }

    /**
     * Both groupBy forms copy their input, so the wrapper never shares the caller's list or array.
     */
    public static GroupByExpressions groupBy(SqlExpression... groupingExpressions) {
        return new GroupByExpressions(ImmutableList.copyOf(groupingExpressions));
    }

    public static GroupByExpressions groupBy(List<SqlExpression> groupingExpressions) {
        return new GroupByExpressions(ImmutableList.copyOf(groupingExpressions));
    }

    /**
     * Identity helper that only names the having argument at call sites.
     */
    public static SqlExpression having(SqlExpression havingCondition) {
        return havingCondition;
    }

    public static OrderItem order(SqlExpression orderExpression, SortOrder sortOrder) {
        return new OrderItem(orderExpression, sortOrder);
    }

    public static OrderItem asc(SqlExpression orderExpression) {
        return order(orderExpression, SortOrder.ASC);
    }

    public static OrderItem desc(SqlExpression orderExpression) {
        return order(orderExpression, SortOrder.DESC);
    }

    /**
     * Bare expressions are sorted ascending: orderBy(a, b) becomes [asc(a), asc(b)], and that list
     * is copied again by the list overload.
     */
    public static List<OrderItem> orderBy(SqlExpression... orderByExpressions) {
        return orderBy(Stream.of(orderByExpressions).map(SqlOperators::asc).collect(Collectors.toList()));
    }

    public static List<OrderItem> orderBy(OrderItem... orderByExpressions) {
        return ImmutableList.copyOf(orderByExpressions);
    }

    public static List<OrderItem> orderBy(List<OrderItem> orderByExpressions) {
        return ImmutableList.copyOf(orderByExpressions);
    }

    /**
     * Identity helper; where(cond) just returns cond, so select(cols, from, where(cond)) reads as
     * SQL.
     */
    public static SqlExpression where(SqlExpression condition) {
        return condition;
    }

    public static SelectOperator select(List<ColumnAssignment> columns,
                                        TableSource from,
                                        @Nullable SqlExpression where,
                                        GroupByExpressions groupBy,
                                        @Nullable SqlExpression having) {
        return select(columns, from, where, groupBy, having, ImmutableList.of());
    }

    public static SelectOperator select(List<ColumnAssignment> columns,
                                        TableSource from,
                                        @Nullable SqlExpression where,
                                        GroupByExpressions groupBy,
                                        @Nullable SqlExpression having,
                                        List<OrderItem> orderBy) {
        // Reads the private expressions field of the nested GroupByExpressions; a null groupBy
        // throws NullPointerException here. Distinct is false and limit and skip are null in this
        // form.
        return new SelectOperator(ImmutableList.copyOf(columns), from, where, groupBy.expressions, having, ImmutableList.copyOf(orderBy), false, null, null);
    }

    public static SelectOperator select(List<ColumnAssignment> columns,
                                        TableSource from,
                                        @Nullable SqlExpression where,
                                        GroupByExpressions groupBy,
                                        @Nullable SqlExpression having,
                                        List<OrderItem> orderBy,
                                        boolean distinct,
                                        @Nullable Integer limit,
                                        @Nullable Integer skip) {
        // The only select overload that sets distinct, limit or skip; both Integers may be null.
        // Columns and order items are copied, while the other parts are passed as given.
        return new SelectOperator(ImmutableList.copyOf(columns), from, where, groupBy.expressions,
                having, ImmutableList.copyOf(orderBy), distinct, limit, skip);
    }

    /**
     * Alias of assign(String, SqlExpression) for use in update column lists.
     */
    public static ColumnAssignment set(String columnName, SqlExpression sqlExpression) {
        return assign(columnName, sqlExpression);
    }

    public static UpdateOperator update(SqlIdentifier tableName, List<ColumnAssignment> columnAssignments) {
        // The table name becomes a table reference with a null schema and a random UUID; no extra
        // source and no where clause are set.
        return update(table(tableName), columnAssignments, null);
    }

    public static UpdateOperator update(SqlIdentifier tableName, List<ColumnAssignment> columnAssignments, SqlExpression where) {
        // The where argument here carries no @Nullable mark, but it is passed straight through to
        // the four-argument overload, which accepts null.
        return update(table(tableName), columnAssignments, null, where);
    }

    /**
     * The tableSource argument may be null, as annotated, when the update reads from no extra
     * source.
     */
    public static UpdateOperator update(TableReference updateTableReference, List<ColumnAssignment> columnAssignments,
                                        @Nullable TableSource tableSource) {
        return update(updateTableReference, columnAssignments, tableSource, null);
    }

    public static UpdateOperator update(TableReference updateTableReference, List<ColumnAssignment> columnAssignments,
                                        @Nullable TableSource tableSource, @Nullable SqlExpression where) {
        // Only the assignment list is copied; the reference, source and condition are stored as
        // given.
        return new UpdateOperator(updateTableReference, ImmutableList.copyOf(columnAssignments), tableSource, where);
    }


    public static ColumnAssignment assign(String columnName, SqlExpression expression) {
        return assign(SqlIdentifier.name(columnName), expression);
    }

    /**
     * Pairs a column with its value expression; used both as select output columns and as update
     * assignments.
     */
    public static ColumnAssignment assign(SqlIdentifier columnName, SqlExpression expression) {
        return new ColumnAssignment(columnName, expression);
    }

    /**
     * Immutable holder for GROUP BY expressions; its constructors are private, so code outside
     * SqlOperators gets one only from groupBy(...). An empty list is used when a select has no
     * grouping.
     */
    public static class GroupByExpressions {
        /**
         * Read directly by the select overloads, which pass it on to SelectOperator.
         */
        private final ImmutableList<SqlExpression> expressions;

        private GroupByExpressions() {
            // Empty grouping, used by the select overloads that have no GROUP BY.
            this(ImmutableList.of());
        }

        private GroupByExpressions(ImmutableList<SqlExpression> expressions) {
            // Stores the list without copying; each caller in this class passes an ImmutableList
            // built by copyOf or of.
            this.expressions = expressions;
        }
    }
}
