/*
 * Builds a table creation, an index creation, a select with a left join, an insert of one row of
 * values and an update through static factory methods. It prints the string form of each built
 * object to standard output.
 */
import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.operators.TableReference;

import static com._1c.dmf.sql.SqlType.BIGINT;
import static com._1c.dmf.sql.SqlType.BOOLEAN;
import static com._1c.dmf.sql.SqlType.INTEGER;
import static com._1c.dmf.sql.SqlType.VARCHAR;
import static com._1c.dmf.sql.expressions.SqlExpressions.constant;
import static com._1c.dmf.sql.operators.SqlOperators.*;

/**
 * Builds a few operators through the factories of SqlOperators and prints each of them.
 */
public class Example
{
    public static void main(String[] args)
    {
        System.out.println(createTable("goods", "main_ts",
            column("id", define(BIGINT, false, primaryKey())),
            column("title", define(VARCHAR, nullable())),
            column("stock", define(INTEGER, 0))));

        System.out.println(createIndex("goods_title", "goods", unique(), false, columns("title"), null));

        // One condition object is shared by the join's ON clause, the select's WHERE clause and
        // the update's WHERE clause below.
        SqlExpression condition = constant(BOOLEAN, true);
        TableReference goods = table("shop", "goods");
        // limit is called on the object the select factory returns, so it applies to the whole
        // select, join and ordering included.
        System.out.println(select(columns(assign("title", constant(VARCHAR, "pen"))),
            leftJoin(goods, table("shop", "prices"), on(condition)),
            where(condition),
            orderBy(desc(constant(INTEGER, 1))))
            .limit(10));

        System.out.println(insert(into("goods"), columns("id", "title"),
            values(constant(BIGINT, 1), constant(VARCHAR, "pen"))));

        System.out.println(update(goods, columns(set("stock", constant(INTEGER, 5))), null, where(condition)));
    }
}
