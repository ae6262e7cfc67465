/*
 * Models an ALTER TABLE statement as a table name plus an ordered, immutable list of actions, each
 * an instance of a nested AlterTableAction subclass. Every class here is an immutable value:
 * constructors reject null parts, equals and hashCode cover every field, and toString renders a
 * nested call form such as alterTable(goods, dropColumn(stock)). Because each action's equals
 * checks its own final class, actions of different kinds never compare equal even when they name
 * the same column.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SqlType;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * ALTER TABLE statement: actions applied to a table in order.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class AlterTableOperator
    extends SqlOperator
{
    private final SqlIdentifier tableName;
    // Order matters: list equality is element by element, so the same actions in another order
    // make an unequal operator.
    private final ImmutableList<AlterTableAction> actions;

    // Package-private. A null table name or action list throws NullPointerException; an empty list
    // is accepted.
    AlterTableOperator(SqlIdentifier tableName, ImmutableList<AlterTableAction> actions)
    {
        checkNotNull(tableName, "tableName must not be null");
        checkNotNull(actions, "actions must not be null");

        this.tableName = tableName;
        this.actions = actions;
    }

    /**
     * Gets name of table which will be altered.
     * @return name of table which will be altered
     */
    public SqlIdentifier getTableName()
    {
        return tableName;
    }

    /**
     * Gets actions.
     * @return actions
     */
    public ImmutableList<AlterTableAction> getActions()
    {
        return actions;
    }

    @Override
    public String toString()
    {
        // With no actions this prints alterTable(goods); with two it joins each action's own text,
        // e.g. alterTable(goods, dropColumn(stock), clusterOn(idx)).
        return "alterTable(" + tableName + (actions.isEmpty() ? "" : ", " + Joiner.on(", ").join(actions)) + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof AlterTableOperator))
            return false;

        AlterTableOperator that = (AlterTableOperator) o;

        if (!tableName.equals(that.tableName))
            return false;
        return actions.equals(that.actions);
    }

    @Override
    public int hashCode()
    {
        int result = tableName.hashCode();
        // Combines both field hashes with the 31 multiplier, so operators that are equal by the
        // check above get equal hashes.
        result = 31 * result + actions.hashCode();

        return result;
    }

    /**
     * Base class of ALTER TABLE actions.
     */
    public abstract static class AlterTableAction
    {
        /**
         * Package-private constructor: only classes in this package can extend AlterTableAction.
         */
        AlterTableAction()
        {
        }
    }

    /**
     * Adds column.
     */
    public static final class AddColumn
        extends AlterTableAction
    {
        private final SqlIdentifier columnName;
        private final ColumnDefinition definition;

        /**
         * Both column name and definition are required; a null throws NullPointerException.
         */
        AddColumn(SqlIdentifier columnName, ColumnDefinition definition)
        {
            checkNotNull(columnName, "columnName must not be null");
            checkNotNull(definition, "definition must not be null");

            this.columnName = columnName;
            this.definition = definition;
        }

        /**
         * Gets column name.
         * @return column name
         */
        public SqlIdentifier getColumnName()
        {
            return columnName;
        }

        /**
         * Gets column definition.
         * @return column definition
         */
        public ColumnDefinition getDefinition()
        {
            return definition;
        }

        @Override
        public String toString()
        {
            // The definition is rendered by its own toString, nested inside addColumn(...).
            return "addColumn(" + columnName + ", " + definition + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            // instanceof on a final class matches only AddColumn, so a DropColumn of the same
            // column is never equal to it.
            if (!(o instanceof AddColumn))
                return false;

            AddColumn that = (AddColumn) o;

            if (!columnName.equals(that.columnName))
                return false;
            // Equal only when both the column name and the full definition match.
            return definition.equals(that.definition);
        }

        @Override
        public int hashCode()
        {
            int result = columnName.hashCode();
            result = 31 * result + definition.hashCode();

            return result;
        }
    }

    /**
     * Drops column.
     */
    public static final class DropColumn
        extends AlterTableAction
    {
        private final SqlIdentifier columnName;

        /**
         * Only the column name is stored; the table comes from the enclosing operator.
         */
        DropColumn(SqlIdentifier columnName)
        {
            checkNotNull(columnName, "columnName must not be null");

            this.columnName = columnName;
        }

        /**
         * Gets column name.
         * @return column name
         */
        public SqlIdentifier getColumnName()
        {
            return columnName;
        }

        @Override
        public String toString()
        {
            return "dropColumn(" + columnName + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof DropColumn))
                return false;

            // Names compare as exact strings through SqlIdentifier, so "Stock" and "stock" are
            // different columns.
            return columnName.equals(((DropColumn) o).columnName);
        }

        @Override
        public int hashCode()
        {
            // Gives the same hash as a DropColumnDefault of the same column. Equality still
            // separates them by class, so this costs only a bucket collision.
            return columnName.hashCode();
        }
    }

    /**
     * Drops default of column.
     */
    public static final class DropColumnDefault
        extends AlterTableAction
    {
        private final SqlIdentifier columnName;

        /**
         * A null column name throws NullPointerException.
         */
        DropColumnDefault(SqlIdentifier columnName)
        {
            checkNotNull(columnName, "columnName must not be null");

            this.columnName = columnName;
        }

        /**
         * Gets column name.
         * @return column name
         */
        public SqlIdentifier getColumnName()
        {
            return columnName;
        }

        @Override
        public String toString()
        {
            // Prints dropColumnDefault(stock) for the column stock.
            return "dropColumnDefault(" + columnName + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof DropColumnDefault))
                return false;

            // The class check keeps this from matching a DropColumn that has the same column name.
            return columnName.equals(((DropColumnDefault) o).columnName);
        }

        @Override
        public int hashCode()
        {
            return columnName.hashCode();
        }
    }

    /**
     * Drops constraint.
     */
    public static final class DropConstraint
        extends AlterTableAction
    {
        private final SqlIdentifier constraintName;

        /**
         * Holds only the constraint name; the table it belongs to is the enclosing operator's
         * table.
         */
        DropConstraint(SqlIdentifier constraintName)
        {
            checkNotNull(constraintName, "constraintName must not be null");

            this.constraintName = constraintName;
        }

        /**
         * Gets constraint name.
         * @return constraint name
         */
        public SqlIdentifier getConstraintName()
        {
            return constraintName;
        }

        @Override
        public String toString()
        {
            return "dropConstraint(" + constraintName + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof DropConstraint))
                return false;

            // Equal exactly when the constraint names match as strings.
            return constraintName.equals(((DropConstraint) o).constraintName);
        }

        @Override
        public int hashCode()
        {
            return constraintName.hashCode();
        }
    }

    /**
     * Sets default of column.
     */
    public static final class SetColumnDefault
        extends AlterTableAction
    {
        private final SqlIdentifier columnName;
        private final SqlExpression defaultExpression;

        /**
         * The expression is required, so a null cannot clear a default here; removing one is the
         * separate DropColumnDefault action.
         */
        SetColumnDefault(SqlIdentifier columnName, SqlExpression defaultExpression)
        {
            checkNotNull(columnName, "columnName must not be null");
            checkNotNull(defaultExpression, "defaultExpression must not be null");

            this.columnName = columnName;
            this.defaultExpression = defaultExpression;
        }

        /**
         * Gets column name.
         * @return column name
         */
        public SqlIdentifier getColumnName()
        {
            return columnName;
        }

        /**
         * Gets default expression.
         * @return default expression
         */
        public SqlExpression getDefaultExpression()
        {
            return defaultExpression;
        }

        @Override
        public String toString()
        {
            // The expression prints through its own toString, e.g. setColumnDefault(stock,
            // constant(INTEGER, 0)).
            return "setColumnDefault(" + columnName + ", " + defaultExpression + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof SetColumnDefault))
                return false;

            SetColumnDefault that = (SetColumnDefault) o;

            if (!columnName.equals(that.columnName))
                return false;
            // Equal only when both the column and the default expression match, so equality relies
            // on the expression class's equals.
            return defaultExpression.equals(that.defaultExpression);
        }

        @Override
        public int hashCode()
        {
            int result = columnName.hashCode();
            result = 31 * result + defaultExpression.hashCode();

            return result;
        }
    }

    /**
     * Changes type of column.
     */
    public static final class SetColumnType
        extends AlterTableAction
    {
        private final SqlIdentifier columnName;
        private final SqlType type;

        /**
         * Both the column name and the new type are required.
         */
        SetColumnType(SqlIdentifier columnName, SqlType type)
        {
            checkNotNull(columnName, "columnName must not be null");
            checkNotNull(type, "type must not be null");

            this.columnName = columnName;
            this.type = type;
        }

        /**
         * Gets column name.
         * @return column name
         */
        public SqlIdentifier getColumnName()
        {
            return columnName;
        }

        /**
         * Gets column type.
         * @return column type
         */
        public SqlType getType()
        {
            return type;
        }

        @Override
        public String toString()
        {
            return "setColumnType(" + columnName + ", " + type + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof SetColumnType))
                return false;

            SetColumnType that = (SetColumnType) o;

            if (!columnName.equals(that.columnName))
                return false;
            // Enum equality here is identity, so only the same SqlType constant matches.
            return type.equals(that.type);
        }

        @Override
        public int hashCode()
        {
            int result = columnName.hashCode();
            // The enum hash is identity-based and is stable only within one run, so this hash must
            // not be persisted.
            result = 31 * result + type.hashCode();

            return result;
        }
    }

    /**
     * Clusters table on index.
     */
    public static final class ClusterOn
        extends AlterTableAction
    {
        private final SqlIdentifier indexName;

        /**
         * Holds only the index name; the table comes from the enclosing operator.
         */
        ClusterOn(SqlIdentifier indexName)
        {
            checkNotNull(indexName, "indexName must not be null");

            this.indexName = indexName;
        }

        /**
         * Gets index name.
         * @return index name
         */
        public SqlIdentifier getIndexName()
        {
            return indexName;
        }

        @Override
        public String toString()
        {
            // Prints clusterOn(idx) for the index idx.
            return "clusterOn(" + indexName + ")";
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
                return true;

            if (!(o instanceof ClusterOn))
                return false;

            return indexName.equals(((ClusterOn) o).indexName);
        }

        @Override
        public int hashCode()
        {
            // Uses the bare name hash, shared with other single-name actions of the same name;
            // equals still tells them apart by class.
            return indexName.hashCode();
        }
    }
}
