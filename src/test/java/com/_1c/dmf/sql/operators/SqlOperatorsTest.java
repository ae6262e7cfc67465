/*
 * Builds operators through the SqlOperators factory methods and checks each one by comparing its
 * toString with an expected string and by testing equals and hashCode. It also pins down argument
 * checks, the copy behaviour of column definitions, the identity of table references through their
 * ids, and that the SupportedDatabases annotation can be read by reflection. Two private unary
 * expression classes with identical bodies let one test show that expression equality depends on
 * the runtime class.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.common.DatabaseType;
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SupportedDatabases;
import com._1c.dmf.sql.expressions.UnarySqlExpression;
import org.junit.Test;

import java.util.List;
import java.util.UUID;

import static com._1c.dmf.sql.DbObjectType.COLUMN;
import static com._1c.dmf.sql.DbObjectType.TABLE;
import static com._1c.dmf.sql.SqlIdentifier.name;
import static com._1c.dmf.sql.SqlType.BIGINT;
import static com._1c.dmf.sql.SqlType.BOOLEAN;
import static com._1c.dmf.sql.SqlType.INTEGER;
import static com._1c.dmf.sql.SqlType.VARCHAR;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

public class SqlOperatorsTest
{
    /**
     * Shared operands, which the expected strings print as constant(INTEGER, 1) and
     * constant(BOOLEAN, true).
     */
    private static final SqlExpression ONE = constant(INTEGER, 1);
    private static final SqlExpression TRUE = constant(BOOLEAN, true);

    @Test
    public void definesColumn()
    {
        assertEquals("define(INTEGER, nullable(), primaryKey(), constant(INTEGER, 1))",
            define(INTEGER, nullable(), primaryKey(), ONE).toString());
        // An int default is accepted directly and must equal the same value wrapped with
        // constant(INTEGER, ...).
        assertEquals(define(INTEGER, ONE), define(INTEGER, 1));
    }

    @Test
    public void createsTable()
    {
        assertEquals("createTable(t, column(a, define(BIGINT)), column(b, define(VARCHAR, nullable()))) ON ts",
            createTable("t", "ts", column("a", define(BIGINT)), column("b", define(VARCHAR, nullable()))).toString());

        CreateTableOperator withTablespace = createTable("t", "ts", column("a", define(BIGINT)));
        CreateTableOperator withoutTablespace = createTable("t", null, column("a", define(BIGINT)));
        // The tablespace shows in toString as a trailing ON clause, but it is expected to take no
        // part in equals or hashCode.
        assertEquals(withTablespace, withoutTablespace);
        assertEquals(withTablespace.hashCode(), withoutTablespace.hashCode());
    }

    @Test
    public void altersTable()
    {
        AlterTableOperator operator = alterTable("t", addColumn("a", define(INTEGER)), dropColumn("b"),
            setColumnDefault("c", ONE), dropColumnDefault("c"), setColumnType("c", BIGINT), dropConstraint("pk"),
            clusterOn(name("ix")));

        assertEquals("alterTable(t, addColumn(a, define(INTEGER)), dropColumn(b), setColumnDefault(c, constant(INTEGER, 1)), "
            + "dropColumnDefault(c), setColumnType(c, BIGINT), dropConstraint(pk), clusterOn(ix))", operator.toString());
    }

    @Test
    public void dropsTable()
    {
        assertEquals("dropTable(t)", dropTable("t").toString());
        assertEquals(dropTable("t"), dropTable(name("t")));
    }

    @Test
    public void createsIndex()
    {
        CreateIndexOperator index = createIndex(name("ix"), name("t"), unique(), clustered(), columns("a", "b"), dropExisting(), "ts");

        // The printed form leaves out the unique, clustered, drop-existing and tablespace options.
        assertEquals("createIndex(ix, table(t), column(a), column(b))", index.toString());
        assertEquals(createIndex(name("ix"), name("t"), unique(), clustered(), columns("a", "b"), dropExisting(), "ts"), index);
        // Only the drop-existing flag differs here, so that flag must count in equality even
        // though it does not print.
        assertNotEquals(createIndex(name("ix"), name("t"), unique(), clustered(), columns("a", "b"), false, "ts"), index);
    }

    @Test
    public void dropsIndex()
    {
        assertEquals("dropIndex(t, ix)", dropIndex("t", "ix").toString());
    }

    @Test
    public void createsView()
    {
        assertEquals("createView(v, columns(a, b), select(columns(assign(a, constant(INTEGER, 1))), from(table(t))))",
            createView("v", columns("a", "b"), select(columns(assign("a", ONE)), table("t"))).toString());
    }

    @Test
    public void dropsView()
    {
        assertEquals("dropView(v)", dropView("v").toString());
    }

    @Test
    public void renames()
    {
        assertEquals("rename(COLUMN, t, a, b)", rename(COLUMN, "t", "a", "b").toString());
        // With no parent name, the parent is left out of the printed form, as
        // RenameOperator.toString builds it.
        assertEquals("rename(TABLE, a, b)", rename(TABLE, "a", "b").toString());
    }

    @Test
    public void selects()
    {
        SelectOperator subquery = select(columns(assign("a", ONE)), dual());
        // table("s", "t") names schema s and table t, and a join with no explicit type is expected
        // to print as INNER.
        SelectOperator operator = select(columns(assign("a", ONE), assign("b", TRUE)),
            from(table("s", "t"), from(subquery), join(table("x"), table("y"), on(TRUE))),
            where(TRUE), groupBy(ONE), having(TRUE), orderBy(desc(ONE))).distinct().limit(10).skip(5);

        // The three sources print comma-separated inside one from(...), and the subquery source
        // prints as its select alone.
        assertEquals("select(columns(assign(a, constant(INTEGER, 1)), assign(b, constant(BOOLEAN, true))), "
            + "from(table(s, t), select(columns(assign(a, constant(INTEGER, 1))), from(dual())), "
            + "join(table(x), INNER, table(y), on(constant(BOOLEAN, true)))), where(constant(BOOLEAN, true)), "
            + "groupBy(constant(INTEGER, 1)), having(constant(BOOLEAN, true)), orderBy(desc(constant(INTEGER, 1))))"
            + ".distinct().limit(10).skip(5)", operator.toString());
    }

    @Test
    public void inserts()
    {
        assertEquals("insert(into(t), columns(a, b), values(constant(INTEGER, 1), constant(BOOLEAN, true)))",
            insert(into("t"), columns("a", "b"), values(ONE, TRUE)).toString());
        assertEquals("insert(into(t), columns(a), select(columns(assign(a, constant(INTEGER, 1))), from(dual())))",
            insert(into("t"), columns("a"), select(columns(assign("a", ONE)), dual())).toString());
    }

    @Test
    public void updates()
    {
        // set(...) builds the same assignment as assign(...), so it prints as assign.
        assertEquals("update(table(t), assign(a, constant(INTEGER, 1)), assign(b, constant(BOOLEAN, true)))",
            update(name("t"), columns(set("a", ONE), set("b", TRUE))).toString());
        // A from source and a where condition each add a wrapped part after the assignments, as
        // UpdateOperator.toString builds it.
        assertEquals("update(table(t), assign(a, constant(INTEGER, 1)), from(table(u)), where(constant(BOOLEAN, true)))",
            update(table("t"), columns(assign("a", ONE)), table("u"), where(TRUE)).toString());
    }

    @Test
    public void deletes()
    {
        assertEquals("delete(t, where(constant(BOOLEAN, true)))", delete(name("t"), where(TRUE)).toString());
        // A null where condition is left out rather than printed.
        assertEquals("delete(t)", delete(name("t"), null).toString());
    }

    @Test
    public void unaryExpressionsCompareByClassAndOperand()
    {
        assertEquals(new Not(ONE), new Not(ONE));
        assertEquals(new Not(ONE).hashCode(), new Not(ONE).hashCode());
        // The operand is the same but the subclasses differ, so equality must also compare the
        // runtime class.
        assertNotEquals(new Not(ONE), new Minus(ONE));
    }

    @Test
    public void supportedDatabasesAreReadAtRunTime()
    {
        // getAnnotation returns null unless the annotation is kept at run time, in which case the
        // next line would throw NullPointerException.
        SupportedDatabases databases = delete(name("t"), null).getClass().getAnnotation(SupportedDatabases.class);

        // Array order matters: the values must come back as MS_SQL_SERVER, then POSTGRESQL.
        assertArrayEquals(new DatabaseType[] {DatabaseType.MS_SQL_SERVER, DatabaseType.POSTGRESQL}, databases.value());
    }

    @Test
    public void rejectsInvalidParts()
    {
        List<ColumnAssignment> selectList = columns(assign("a", ONE));

        // A negative limit or skip throws IllegalArgumentException at the call itself.
        assertThrows(IllegalArgumentException.class, () -> select(selectList, dual()).limit(-1));
        assertThrows(IllegalArgumentException.class, () -> select(selectList, dual()).skip(-1));
        // An empty select list, an empty index column list and a table with no columns are all
        // rejected with the same exception type.
        assertThrows(IllegalArgumentException.class, () -> select(columns(new ColumnAssignment[0]), dual()));
        assertThrows(IllegalArgumentException.class, () -> createIndex("ix", "t", columns(new String[0]), null));
        assertThrows(IllegalArgumentException.class, () -> createTable("t", null, new Column[0]));
    }

    @Test
    public void columnDefinitionCopiesChangeOnlyTheirPart()
    {
        ColumnDefinition original = define(INTEGER, nullable(), ONE);

        // Each with... method returns a copy with one part changed, compared here against a
        // definition built directly.
        assertEquals(define(INTEGER, false, ONE), original.withNullable(false));
        assertEquals(define(INTEGER, nullable(), primaryKey(), ONE), original.withPrimaryKey(true));
        assertEquals(define(INTEGER, nullable(), TRUE), original.withDefault(TRUE));
        assertEquals(define(INTEGER, nullable()), original.withoutDefault());
        assertEquals(define(BIGINT, nullable(), ONE), original.withSqlType(BIGINT));
        // The original still holds its first values, so none of the copies changed it.
        assertEquals(define(INTEGER, nullable(), ONE), original);
        // A null default is rejected, and removing a default goes through withoutDefault instead.
        assertThrows(NullPointerException.class, () -> original.withDefault(null));
    }

    @Test
    public void bareOrderExpressionsAreAscending()
    {
        // Bare expressions passed to orderBy are expected to be wrapped as ascending.
        assertEquals(orderBy(asc(ONE), asc(TRUE)), orderBy(ONE, TRUE));
    }

    @Test
    public void tableReferencesAreDistinctUnlessIdIsShared()
    {
        UUID id = UUID.randomUUID();

        // Each table("t") call yields its own id, so two references to one table are unequal.
        assertNotEquals(table("t"), table("t"));
        // Passing the same id makes the references equal, since TableReference compares id, schema
        // and table name.
        assertEquals(table(id, null, name("t")), table(id, null, name("t")));
    }

    @Test
    public void callerListChangesDoNotReachOperator()
    {
        List<SqlIdentifier> columns = columns("a");
        CreateIndexOperator index = createIndex("ix", "t", columns, null);
        // The list returned by columns can be changed, and the change must not show in the index
        // already built from it.
        columns.add(name("b"));

        // Comparing with a fresh one-column index shows that the operator kept its own copy of the
        // column list.
        assertEquals(createIndex("ix", "t", columns("a"), null), index);
    }

    @Test
    public void equalIndexesHashAlikeWithoutTablespace()
    {
        CreateIndexOperator withTablespace = createIndex("ix", "t", columns("a"), "ts");
        CreateIndexOperator withoutTablespace = createIndex("ix", "t", columns("a"), null);

        assertEquals(withTablespace, withoutTablespace);
        // The same rule as for tables: the tablespace is left out of both equals and hashCode.
        assertEquals(withTablespace.hashCode(), withoutTablespace.hashCode());
    }

    /**
     * Not and Minus have identical bodies and differ only by class, which is what the unary
     * equality test relies on.
     */
    private static final class Not
        extends UnarySqlExpression
    {
        Not(SqlExpression operand)
        {
            super(operand);
        }
    }

    private static final class Minus
        extends UnarySqlExpression
    {
        Minus(SqlExpression operand)
        {
            super(operand);
        }
    }
}
