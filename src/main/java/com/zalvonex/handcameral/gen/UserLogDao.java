/*
 * Maps UserLog objects to rows of the SQLite table USER_LOG and back, as the greenDAO AbstractDao
 * subclass for that entity. Properties gives each column an ordinal, Java type, field name and
 * column name, createTable lays out the columns in that same order, bindValues writes an entity
 * into statement parameters 1 to 27, and the readEntity methods read cursor columns offset+0 to
 * offset+26. These four places share one column order, so a field added, removed or moved must
 * change in all of them together. The nullable Long id in column "_id" is the key, and the insert
 * path writes the new row id back into it.
 */
package com.zalvonex.handcameral.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvonex.handcameral.gen.model.UserLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_LOG".
 */
public class UserLogDao extends AbstractDao<UserLog, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell "USER_LOG" out as literals, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "USER_LOG";

    /**
     * Properties of entity UserLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps field id to column "_id"; every
         * ordinal here equals the cursor column offset used in readEntity and is one less than the
         * parameter index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "phone");
        /**
         * Apart from Id, this is the only property whose column name differs from its field name:
         * field passWord is stored in column "password", so queries must use the column name.
         */
        public final static Property PassWord = new Property(2, String.class, "passWord", false, "password");
        public final static Property Name = new Property(3, String.class, "name", false, "name");
        public final static Property Sex = new Property(4, String.class, "sex", false, "sex");
        public final static Property Birth = new Property(5, String.class, "birth", false, "birth");
        public final static Property Blood = new Property(6, String.class, "blood", false, "blood");
        public final static Property Height = new Property(7, String.class, "height", false, "height");
        public final static Property Weight = new Property(8, String.class, "weight", false, "weight");
        public final static Property Diabetes = new Property(9, String.class, "diabetes", false, "diabetes");
        /**
         * Declared with primitive boolean, so the entity can never hold null here; the table
         * stores it as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property IsOwner = new Property(10, boolean.class, "isOwner", false, "isOwner");
        public final static Property PersonCardId = new Property(11, String.class, "personCardId", false, "personCardId");
        public final static Property Token = new Property(12, String.class, "token", false, "token");
        public final static Property Diarecord = new Property(13, String.class, "diarecord", false, "diarecord");
        public final static Property LeftVision = new Property(14, String.class, "leftVision", false, "leftVision");
        public final static Property RightVision = new Property(15, String.class, "rightVision", false, "rightVision");
        public final static Property DiseaseHis = new Property(16, String.class, "diseaseHis", false, "diseaseHis");
        public final static Property AccountId = new Property(17, String.class, "accountId", false, "accountId");
        public final static Property PersonId = new Property(18, String.class, "personId", false, "personId");
        /**
         * Primitive int like HasAnaphylaxis, so the column is INTEGER NOT NULL and is read without
         * a null check.
         */
        public final static Property HasFamilydisease = new Property(19, int.class, "hasFamilydisease", false, "hasFamilydisease");
        public final static Property Familydisease = new Property(20, String.class, "familydisease", false, "familydisease");
        public final static Property HasAnaphylaxis = new Property(21, int.class, "hasAnaphylaxis", false, "hasAnaphylaxis");
        public final static Property Anaphylaxis = new Property(22, String.class, "anaphylaxis", false, "anaphylaxis");
        public final static Property Relationship = new Property(23, String.class, "relationship", false, "relationship");
        public final static Property Hypertension = new Property(24, String.class, "hypertension", false, "hypertension");
        public final static Property Address = new Property(25, String.class, "address", false, "address");
        public final static Property PersonPhone = new Property(26, String.class, "personPhone", false, "personPhone");
    }


    /**
     * Builds the DAO from the table metadata in config alone, without a DaoSession.
     */
    public UserLogDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also ties the DAO to the session that owns it, which AbstractDao keeps for
     * session-wide work.
     */
    public UserLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds even when the table already exists; with
        // false, SQLite raises an error if it does.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it the SQLite row id, so an insert that
        // leaves it NULL gets the next row id; the three columns backed by primitive Java fields
        // are NOT NULL because the entity cannot carry null for them.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"phone\" TEXT," + // 1: phone
                "\"password\" TEXT," + // 2: passWord
                "\"name\" TEXT," + // 3: name
                "\"sex\" TEXT," + // 4: sex
                "\"birth\" TEXT," + // 5: birth
                "\"blood\" TEXT," + // 6: blood
                "\"height\" TEXT," + // 7: height
                "\"weight\" TEXT," + // 8: weight
                "\"diabetes\" TEXT," + // 9: diabetes
                "\"isOwner\" INTEGER NOT NULL ," + // 10: isOwner
                "\"personCardId\" TEXT," + // 11: personCardId
                "\"token\" TEXT," + // 12: token
                "\"diarecord\" TEXT," + // 13: diarecord
                "\"leftVision\" TEXT," + // 14: leftVision
                "\"rightVision\" TEXT," + // 15: rightVision
                "\"diseaseHis\" TEXT," + // 16: diseaseHis
                "\"accountId\" TEXT," + // 17: accountId
                "\"personId\" TEXT," + // 18: personId
                "\"hasFamilydisease\" INTEGER NOT NULL ," + // 19: hasFamilydisease
                "\"familydisease\" TEXT," + // 20: familydisease
                "\"hasAnaphylaxis\" INTEGER NOT NULL ," + // 21: hasAnaphylaxis
                "\"anaphylaxis\" TEXT," + // 22: anaphylaxis
                "\"relationship\" TEXT," + // 23: relationship
                "\"hypertension\" TEXT," + // 24: hypertension
                "\"address\" TEXT," + // 25: address
                "\"personPhone\" TEXT);"); // 26: personPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "USER_LOG", which does not fail
        // when the table is absent; with false, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LOG\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of an insert or update statement for this table from the entity, using
     * bind index = property ordinal + 1, so id goes to 1 and personPhone to 27.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLog entity) {
        // The statement may be reused for many entities, and null fields below are skipped instead
        // of bound; clearing first resets every parameter to NULL, so a null field cannot keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null the parameter stays NULL, and because "_id" is the row id SQLite
            // assigns a fresh key on insert.
            stmt.bindLong(1, id);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(3, passWord);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(6, birth);
        }
 
        String blood = entity.getBlood();
        if (blood != null) {
            stmt.bindString(7, blood);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(8, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(9, weight);
        }
 
        String diabetes = entity.getDiabetes();
        if (diabetes != null) {
            stmt.bindString(10, diabetes);
        }
        // Always bound, never skipped: true becomes 1 and false becomes 0, matching the NOT NULL
        // column.
        stmt.bindLong(11, entity.getIsOwner() ? 1L: 0L);
 
        String personCardId = entity.getPersonCardId();
        if (personCardId != null) {
            stmt.bindString(12, personCardId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
 
        String diarecord = entity.getDiarecord();
        if (diarecord != null) {
            stmt.bindString(14, diarecord);
        }
 
        String leftVision = entity.getLeftVision();
        if (leftVision != null) {
            stmt.bindString(15, leftVision);
        }
 
        String rightVision = entity.getRightVision();
        if (rightVision != null) {
            stmt.bindString(16, rightVision);
        }
 
        String diseaseHis = entity.getDiseaseHis();
        if (diseaseHis != null) {
            stmt.bindString(17, diseaseHis);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(19, personId);
        }
        // The int is widened to long and always bound, so the NOT NULL column never receives NULL;
        // the same holds for index 22 below.
        stmt.bindLong(20, entity.getHasFamilydisease());
 
        String familydisease = entity.getFamilydisease();
        if (familydisease != null) {
            stmt.bindString(21, familydisease);
        }
        stmt.bindLong(22, entity.getHasAnaphylaxis());
 
        String anaphylaxis = entity.getAnaphylaxis();
        if (anaphylaxis != null) {
            stmt.bindString(23, anaphylaxis);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(24, relationship);
        }
 
        String hypertension = entity.getHypertension();
        if (hypertension != null) {
            stmt.bindString(25, hypertension);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }
 
        String personPhone = entity.getPersonPhone();
        if (personPhone != null) {
            stmt.bindString(27, personPhone);
        }
    }

    /**
     * Overload for the platform android.database.sqlite.SQLiteStatement; it follows the same index
     * layout and null-skipping as the DatabaseStatement version above, so any change to one must
     * be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(3, passWord);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(6, birth);
        }
 
        String blood = entity.getBlood();
        if (blood != null) {
            stmt.bindString(7, blood);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(8, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(9, weight);
        }
 
        String diabetes = entity.getDiabetes();
        if (diabetes != null) {
            stmt.bindString(10, diabetes);
        }
        stmt.bindLong(11, entity.getIsOwner() ? 1L: 0L);
 
        String personCardId = entity.getPersonCardId();
        if (personCardId != null) {
            stmt.bindString(12, personCardId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
 
        String diarecord = entity.getDiarecord();
        if (diarecord != null) {
            stmt.bindString(14, diarecord);
        }
 
        String leftVision = entity.getLeftVision();
        if (leftVision != null) {
            stmt.bindString(15, leftVision);
        }
 
        String rightVision = entity.getRightVision();
        if (rightVision != null) {
            stmt.bindString(16, rightVision);
        }
 
        String diseaseHis = entity.getDiseaseHis();
        if (diseaseHis != null) {
            stmt.bindString(17, diseaseHis);
        }
 
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(19, personId);
        }
        stmt.bindLong(20, entity.getHasFamilydisease());
 
        String familydisease = entity.getFamilydisease();
        if (familydisease != null) {
            stmt.bindString(21, familydisease);
        }
        stmt.bindLong(22, entity.getHasAnaphylaxis());
 
        String anaphylaxis = entity.getAnaphylaxis();
        if (anaphylaxis != null) {
            stmt.bindString(23, anaphylaxis);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(24, relationship);
        }
 
        String hypertension = entity.getHypertension();
        if (hypertension != null) {
            stmt.bindString(25, hypertension);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(26, address);
        }
 
        String personPhone = entity.getPersonPhone();
        if (personPhone != null) {
            stmt.bindString(27, personPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this table's columns begin in the cursor row,
        // so with offset 5 the key comes from column 5, and a NULL value returns null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserLog readEntity(Cursor cursor, int offset) {
        // Arguments follow the UserLog constructor's parameter order and each is read from offset
        // + ordinal, so with offset 0 phone comes from column 1 and personPhone from column 26;
        // nullable columns become null when NULL, isOwner becomes true for any nonzero stored
        // value, and the two int columns are read directly because they are NOT NULL.
        UserLog entity = new UserLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passWord
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birth
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blood
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // height
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weight
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // diabetes
            cursor.getShort(offset + 10) != 0, // isOwner
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // personCardId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // token
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // diarecord
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // leftVision
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rightVision
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // diseaseHis
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // accountId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // personId
            cursor.getInt(offset + 19), // hasFamilydisease
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // familydisease
            cursor.getInt(offset + 21), // hasAnaphylaxis
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // anaphylaxis
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // relationship
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hypertension
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // address
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // personPhone
        );
        // A new instance is built for each call; reusing an existing object is left to the
        // overload below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserLog entity, int offset) {
        // Overwrites every field of an existing entity from the cursor with the same offset +
        // ordinal mapping as the constructor-based readEntity, so fields are refreshed in place
        // instead of allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBirth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlood(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDiabetes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setIsOwner(cursor.getShort(offset + 10) != 0);
        entity.setPersonCardId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDiarecord(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLeftVision(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRightVision(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDiseaseHis(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccountId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPersonId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Read without an isNull check because the column is NOT NULL and the setter takes a
        // primitive int.
        entity.setHasFamilydisease(cursor.getInt(offset + 19));
        entity.setFamilydisease(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHasAnaphylaxis(cursor.getInt(offset + 21));
        entity.setAnaphylaxis(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRelationship(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHypertension(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPersonPhone(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserLog entity, long rowId) {
        // After an insert the row id SQLite returns is written into the entity, so a later update
        // or delete through this DAO can locate the row; because "_id" is INTEGER PRIMARY KEY,
        // that row id equals the "_id" value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserLog entity) {
        // Returns null both for a null entity and for an entity whose id is still unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserLog entity) {
        // Unlike getKey this reads entity directly, so the caller must pass a non-null entity;
        // false means the entity has no id yet, as before its first insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this table may be changed through update
        // calls and not only inserted or deleted.
        return true;
    }
    
}
