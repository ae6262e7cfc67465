package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.DbObjectType;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;

import javax.annotation.Nullable;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Renames a database object. The parent name is the table of a column, index or constraint.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class RenameOperator
    extends SqlOperator
{
    private final DbObjectType objectType;
    private final SqlIdentifier parentName;
    private final SqlIdentifier oldName;
    private final SqlIdentifier newName;

    // The parent name may be null. A table rename passes none, while a column rename passes its
    // table.
    RenameOperator(DbObjectType objectType, @Nullable SqlIdentifier parentName, SqlIdentifier oldName, SqlIdentifier newName)
    {
        checkNotNull(objectType, "objectType must not be null");
        checkNotNull(oldName, "oldName must not be null");
        checkNotNull(newName, "newName must not be null");

        this.objectType = objectType;
        this.parentName = parentName;
        this.oldName = oldName;
        this.newName = newName;
    }

    /**
     * Gets type of renamed object.
     * @return type of renamed object
     */
    public DbObjectType getObjectType()
    {
        return objectType;
    }

    /**
     * Gets name of parent object if specified otherwise {@code null}.
     * @return name of parent object if specified otherwise {@code null}
     */
    @Nullable
    public SqlIdentifier getParentName()
    {
        return parentName;
    }

    /**
     * Gets current name.
     * @return current name
     */
    public SqlIdentifier getOldName()
    {
        return oldName;
    }

    /**
     * Gets new name.
     * @return new name
     */
    public SqlIdentifier getNewName()
    {
        return newName;
    }

    @Override
    public String toString()
    {
        // A null parent is left out entirely: "rename(TABLE, a, b)" versus "rename(COLUMN, t, a,
        // b)".
        return "rename(" + objectType + (parentName != null ? ", " + parentName : "") + ", " + oldName + ", " + newName + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof RenameOperator))
            return false;

        RenameOperator that = (RenameOperator) o;

        if (objectType != that.objectType)
            return false;
        // A null parent equals only another null parent.
        if (parentName != null ? !parentName.equals(that.parentName) : that.parentName != null)
            return false;
        if (!oldName.equals(that.oldName))
            return false;
        return newName.equals(that.newName);
    }

    @Override
    public int hashCode()
    {
        int result = objectType.hashCode();
        // A null parent hashes as 0, which keeps hashCode consistent with the null-aware equals
        // above.
        result = 31 * result + (parentName != null ? parentName.hashCode() : 0);
        result = 31 * result + oldName.hashCode();
        result = 31 * result + newName.hashCode();

        return result;
    }
}
