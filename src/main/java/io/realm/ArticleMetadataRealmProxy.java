/*
 * Maps the ArticleMetadata model onto a Realm table with seven columns: a nullable, indexed string
 * primary key documentId, four nullable strings and two non-nullable integers. Each instance is a
 * managed view of one table row. On first use it takes its realm, row and column indices from the
 * calling thread's object context, and every accessor then reads or writes that row directly.
 * Static helpers define the schema and the table, check an existing file against them, build
 * objects from JSON, copy or insert unmanaged objects by primary-key lookup, and produce detached
 * copies. The column names in FIELD_NAMES, initTable, createRealmObjectSchema and validateTable
 * must stay identical, because indices are resolved by name and every read and write goes through
 * those indices.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.selsadex.cachingmodule.model.ArticleMetadata;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so callers can hold it as an ArticleMetadata while all field access goes
 * through the realmGet$/realmSet$ overrides below. Identity for equals and hashCode comes from the
 * realm path, table name and row index, never from field values.
 */
public class ArticleMetadataRealmProxy extends ArticleMetadata implements RealmObjectProxy, ArticleMetadataRealmProxyInterface {

    /**
     * Caches the table's column index for each field, looked up by name, so accessors can address
     * cells with plain long indices. It is Cloneable so a copy can be taken and later refreshed in
     * place through copyColumnInfoFrom.
     */
    static final class ArticleMetadataColumnInfo extends ColumnInfo implements Cloneable {

        public long documentIdIndex;
        public long queueGroupNameIndex;
        public long queueOrderIndex;
        public long addToHomeIndex;
        public long customBylineIndex;
        public long moreTextIndex;
        public long moreFeedIndex;

        /**
         * Resolves all seven columns of the given table by name and records each name-to-index
         * pair, so both the typed fields and the base class's name map are filled in one pass. The
         * lookup order does not matter, but every name must match a column that initTable creates.
         */
        ArticleMetadataColumnInfo(String path, Table table) {
            // The initial capacity of seven matches the seven persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.documentIdIndex = getValidColumnIndex(path, table, "ArticleMetadata", "documentId");
            indicesMap.put("documentId", this.documentIdIndex);
            this.queueGroupNameIndex = getValidColumnIndex(path, table, "ArticleMetadata", "queueGroupName");
            indicesMap.put("queueGroupName", this.queueGroupNameIndex);
            this.queueOrderIndex = getValidColumnIndex(path, table, "ArticleMetadata", "queueOrder");
            indicesMap.put("queueOrder", this.queueOrderIndex);
            this.addToHomeIndex = getValidColumnIndex(path, table, "ArticleMetadata", "addToHome");
            indicesMap.put("addToHome", this.addToHomeIndex);
            this.customBylineIndex = getValidColumnIndex(path, table, "ArticleMetadata", "customByline");
            indicesMap.put("customByline", this.customBylineIndex);
            this.moreTextIndex = getValidColumnIndex(path, table, "ArticleMetadata", "moreText");
            indicesMap.put("moreText", this.moreTextIndex);
            this.moreFeedIndex = getValidColumnIndex(path, table, "ArticleMetadata", "moreFeed");
            indicesMap.put("moreFeed", this.moreFeedIndex);

            // Hands the name-to-index map to the base class so columns can also be found by field
            // name, not only through the typed fields.
            setIndicesMap(indicesMap);
        }

        @Override
        public final ArticleMetadataColumnInfo clone() {
            // Narrows the base clone result to this type so callers can read the typed index
            // fields without a cast.
            return (ArticleMetadataColumnInfo) super.clone();
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast requires other to be an ArticleMetadataColumnInfo, otherwise a
            // ClassCastException is thrown. The fields are overwritten in place, so a proxy
            // already holding this instance reads the new indices on its next access.
            final ArticleMetadataColumnInfo otherInfo = (ArticleMetadataColumnInfo) other;
            this.documentIdIndex = otherInfo.documentIdIndex;
            this.queueGroupNameIndex = otherInfo.queueGroupNameIndex;
            this.queueOrderIndex = otherInfo.queueOrderIndex;
            this.addToHomeIndex = otherInfo.addToHomeIndex;
            this.customBylineIndex = otherInfo.customBylineIndex;
            this.moreTextIndex = otherInfo.moreTextIndex;
            this.moreFeedIndex = otherInfo.moreFeedIndex;

            // The name map is replaced together with the typed indices so the two views of the
            // columns cannot disagree.
            setIndicesMap(otherInfo.getIndicesMap());
        }
    }

    /**
     * Set only by injectObjectContext; every accessor reads its cell positions from here.
     */
    private ArticleMetadataColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs. It then carries the realm, the row, the
     * accept-default-value flag and the excluded fields for this proxy.
     */
    private ProxyState<ArticleMetadata> proxyState;
    /**
     * Same order as the columns added in initTable. getFieldNames returns this instance directly.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("documentId");
        fieldNames.add("queueGroupName");
        fieldNames.add("queueOrder");
        fieldNames.add("addToHome");
        fieldNames.add("customByline");
        fieldNames.add("moreText");
        fieldNames.add("moreFeed");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The calling thread's object context must already hold the realm, row and column info when
     * this runs, as the two static call sites ensure by setting it just before `new`. The null
     * check skips a second injection when a setter called from the superclass constructor has
     * already injected the context.
     */
    ArticleMetadataRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // From here on the setters leave the under-construction branch. documentId becomes
        // unchangeable, and other fields are written straight to the row after a validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies everything the proxy needs out of the thread-local context into a new ProxyState. It
     * therefore has to run while that context is populated; callers clear the context in a finally
     * block right after construction.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this class's column info, as both static call
        // sites do through realm.schema.getColumnInfo(ArticleMetadata.class).
        this.columnInfo = (ArticleMetadataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ArticleMetadata>(ArticleMetadata.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$documentId() {
        // The column is nullable, so the getter can return null for a row whose key was stored as
        // null.
        if (proxyState == null) {
            injectObjectContext();
        }
        // Validates the owning Realm before the row is touched, so a closed or misused instance
        // fails here rather than in the native read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentIdIndex);
    }

    /**
     * The primary key is fixed when the row is created, because createObjectInternal and
     * addEmptyRowWithPrimaryKey receive the key value. During construction this call is a silent
     * no-op, so a model constructor that assigns documentId does not fail.
     */
    public void realmSet$documentId(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Any call after construction fails, even when value equals the current key, because the
        // value is never compared.
        throw new RealmException("Primary key field 'documentId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$queueGroupName() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.queueGroupNameIndex);
    }

    /**
     * Takes one of two paths. During construction it writes only when the context allowed default
     * values, and then goes through the table with a trailing true flag. After construction it
     * validates the realm and writes through the row. Null is stored with setNull, which the
     * nullable column permits.
     */
    public void realmSet$queueGroupName(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as when an existing row is wrapped for update, values
            // assigned by the model constructor are dropped and the stored cell stays as it is.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The row's own index is passed because this branch writes through the Table
                // rather than the Row object.
                row.getTable().setNull(columnInfo.queueGroupNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.queueGroupNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null takes the setNull path and any other value goes through setString, so both cases
        // reach the nullable column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.queueGroupNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.queueGroupNameIndex, value);
        }
    }

    /**
     * Stored as a 64-bit integer and narrowed back to int. Values written through the setter came
     * from an int, so they survive the round trip unchanged. The column is non-nullable, so there
     * is no null case.
     */
    public int realmGet$queueOrder() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.queueOrderIndex);
    }

    /**
     * Same two-phase logic as the string setters, without a null branch: a primitive int cannot be
     * null and the column is non-nullable.
     */
    public void realmSet$queueOrder(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The int is widened to long for storage. The trailing true flag passes the
            // default-value marking, as in the string setters.
            row.getTable().setLong(columnInfo.queueOrderIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The explicit widening to long matches the storage type that the getter narrows back.
        proxyState.getRow$realm().setLong(columnInfo.queueOrderIndex, (long) value);
    }

    /**
     * Same storage and narrowing as queueOrder: a non-nullable integer column read back as an int.
     */
    public int realmGet$addToHome() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.addToHomeIndex);
    }

    /**
     * Same construction-phase gating as queueOrder. Default values are written only when the
     * context allows them.
     */
    public void realmSet$addToHome(int value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.addToHomeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.addToHomeIndex, (long) value);
    }

    @SuppressWarnings("cast")
    public String realmGet$customByline() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customBylineIndex);
    }

    /**
     * Same two-phase pattern as realmSet$queueGroupName, applied to customBylineIndex.
     */
    public void realmSet$customByline(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customBylineIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.customBylineIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customBylineIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.customBylineIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$moreText() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moreTextIndex);
    }

    /**
     * Same two-phase pattern as the other nullable string setters, applied to moreTextIndex.
     */
    public void realmSet$moreText(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moreTextIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.moreTextIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moreTextIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.moreTextIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$moreFeed() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moreFeedIndex);
    }

    /**
     * Same two-phase pattern as the other nullable string setters, applied to moreFeedIndex.
     */
    public void realmSet$moreFeed(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moreFeedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.moreFeedIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moreFeedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.moreFeedIndex, value);
        }
    }

    /**
     * Returns the existing object schema when one is registered under "ArticleMetadata". Otherwise
     * it creates one whose flags must agree with initTable and validateTable, or a file built from
     * this schema would fail validation.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("ArticleMetadata")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("ArticleMetadata");
            // Primary key, indexed and not required, which matches validateTable's demand that the
            // documentId column be nullable and carry a search index.
            realmObjectSchema.add(new Property("documentId", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("queueGroupName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            // Int fields are REQUIRED, which matches their non-nullable columns; the string fields
            // below are not required and map to nullable columns.
            realmObjectSchema.add(new Property("queueOrder", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED));
            realmObjectSchema.add(new Property("addToHome", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED));
            realmObjectSchema.add(new Property("customByline", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("moreText", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            realmObjectSchema.add(new Property("moreFeed", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED));
            return realmObjectSchema;
        }
        return realmSchema.get("ArticleMetadata");
    }

    /**
     * Creates and shapes the class_ArticleMetadata table only when the realm lacks it. An existing
     * table is returned as found, and its shape is checked separately by validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        if (!sharedRealm.hasTable("class_ArticleMetadata")) {
            Table table = sharedRealm.getTable("class_ArticleMetadata");
            // Column types and nullability here must match createRealmObjectSchema and the checks
            // in validateTable.
            table.addColumn(RealmFieldType.STRING, "documentId", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "queueGroupName", Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "queueOrder", !Table.NULLABLE);
            table.addColumn(RealmFieldType.INTEGER, "addToHome", !Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "customByline", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "moreText", Table.NULLABLE);
            table.addColumn(RealmFieldType.STRING, "moreFeed", Table.NULLABLE);
            // The search index and the primary key are both set on documentId, and validateTable
            // later requires both.
            table.addSearchIndex(table.getColumnIndex("documentId"));
            table.setPrimaryKey("documentId");
            return table;
        }
        return sharedRealm.getTable("class_ArticleMetadata");
    }

    /**
     * Checks the stored table against the expected seven-field shape and throws
     * RealmMigrationNeededException at the first mismatch. The checks run in this order: table
     * presence, column count, primary key, then type and nullability for each field, plus the
     * search index for documentId. On success it returns the resolved column indices.
     */
    public static ArticleMetadataColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_ArticleMetadata")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'ArticleMetadata' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_ArticleMetadata");
        final long columnCount = table.getColumnCount();
        // Worked cases: 6 columns always throws; 8 columns logs and continues when
        // allowExtraColumns is true, and throws otherwise; exactly 7 skips this block.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Built from every column, extras included, so the per-field checks below find each field
        // by name no matter where its column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the primary key, nullability and column
        // comparisons below need its resolved indices.
        final ArticleMetadataColumnInfo columnInfo = new ArticleMetadataColumnInfo(sharedRealm.getPath(), table);

        // A table without a primary key means the file predates the key on documentId, so a
        // migration is required.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'documentId' in existing Realm file. @PrimaryKey was added.");
        } else {
            // Compares column indices. If another column is the key, the message names that column
            // as the old key.
            if (table.getPrimaryKey() != columnInfo.documentIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field documentId");
            }
        }

        if (!columnTypes.containsKey("documentId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'documentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // documentId must be stored as STRING. Any other column type needs a migration.
        if (columnTypes.get("documentId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'documentId' in existing Realm file.");
        }
        // The primary key column must be nullable, matching the non-required property declared in
        // createRealmObjectSchema.
        if (!table.isColumnNullable(columnInfo.documentIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'documentId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The search index must exist on documentId, as initTable adds it.
        if (!table.hasSearchIndex(table.getColumnIndex("documentId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'documentId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining field is checked in turn for presence and then type. A missing field is
        // reported before a wrong type.
        if (!columnTypes.containsKey("queueGroupName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'queueGroupName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("queueGroupName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'queueGroupName' in existing Realm file.");
        }
        // String fields must be nullable columns. A non-nullable queueGroupName column fails here.
        if (!table.isColumnNullable(columnInfo.queueGroupNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'queueGroupName' is required. Either set @Required to field 'queueGroupName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("queueOrder")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'queueOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("queueOrder") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'queueOrder' in existing Realm file.");
        }
        // The reverse rule applies to int fields: a nullable column fails because a primitive int
        // cannot hold null.
        if (table.isColumnNullable(columnInfo.queueOrderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'queueOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'queueOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("addToHome")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'addToHome' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("addToHome") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'addToHome' in existing Realm file.");
        }
        // Same nullability rule as queueOrder, applied to addToHome.
        if (table.isColumnNullable(columnInfo.addToHomeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'addToHome' does support null values in the existing Realm file. Use corresponding boxed type for field 'addToHome' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("customByline")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'customByline' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("customByline") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'customByline' in existing Realm file.");
        }
        // Same nullable-string rule as queueGroupName, applied to customByline.
        if (!table.isColumnNullable(columnInfo.customBylineIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'customByline' is required. Either set @Required to field 'customByline' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("moreText")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'moreText' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("moreText") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'moreText' in existing Realm file.");
        }
        // Same nullable-string rule, applied to moreText.
        if (!table.isColumnNullable(columnInfo.moreTextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'moreText' is required. Either set @Required to field 'moreText' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("moreFeed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'moreFeed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("moreFeed") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'moreFeed' in existing Realm file.");
        }
        // Last of the seven field checks. Reaching the return means every check passed.
        if (!table.isColumnNullable(columnInfo.moreFeedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'moreFeed' is required. Either set @Required to field 'moreFeed' or migrate using RealmObjectSchema.setNullable().");
        }
        // The returned info carries the indices this file actually uses, which may differ from the
        // order in FIELD_NAMES.
        return columnInfo;
    }

    public static String getTableName() {
        // Uses the same "class_"-prefixed name that initTable and validateTable look up.
        return "class_ArticleMetadata";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list, so no copy is made per call.
        return FIELD_NAMES;
    }

    /**
     * With update true it first looks for an existing row whose key equals the JSON documentId and
     * wraps it. Otherwise it creates a new row keyed by that value, and a JSON object without
     * documentId is rejected. After that, only the keys present in the JSON are applied, so absent
     * keys keep the stored value on an updated row.
     */
    public static ArticleMetadata createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list, so no field is left out when the new object is created.
        final List<String> excludeFields = Collections.emptyList();
        ArticleMetadata obj = null;
        if (update) {
            Table table = realm.getTable(ArticleMetadata.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key. In update
            // mode a JSON object without documentId therefore searches for the row whose key is
            // null.
            if (!json.isNull("documentId")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("documentId"));
            } else {
                rowIndex = table.findFirstNull(pkColumnIndex);
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is set only for the constructor call and cleared in finally, so a
                // later proxy constructed on this thread cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so field initializers in the model constructor
                    // cannot overwrite the existing row's values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ArticleMetadata.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ArticleMetadataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or when no row matched the key.
        if (obj == null) {
            // Unlike the lookup above, has is used here, so a missing key throws while an explicit
            // null creates a row with a null key.
            if (json.has("documentId")) {
                if (json.isNull("documentId")) {
                    // The key value goes into createObjectInternal because the proxy's documentId
                    // setter refuses changes after construction.
                    obj = (io.realm.ArticleMetadataRealmProxy) realm.createObjectInternal(ArticleMetadata.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ArticleMetadataRealmProxy) realm.createObjectInternal(ArticleMetadata.class, json.getString("documentId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'documentId'.");
            }
        }
        // Each optional field follows the same rule: absent key leaves the cell alone, JSON null
        // stores null, and any other value is stored as a string.
        if (json.has("queueGroupName")) {
            if (json.isNull("queueGroupName")) {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueGroupName(null);
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueGroupName((String) json.getString("queueGroupName"));
            }
        }
        // For int fields a JSON null throws IllegalArgumentException, because the column cannot
        // hold null; an absent key leaves the value alone.
        if (json.has("queueOrder")) {
            if (json.isNull("queueOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'queueOrder' to null.");
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueOrder((int) json.getInt("queueOrder"));
            }
        }
        // Same handling as queueOrder: a present value is read with getInt and narrowed to int.
        if (json.has("addToHome")) {
            if (json.isNull("addToHome")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addToHome' to null.");
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$addToHome((int) json.getInt("addToHome"));
            }
        }
        // Same optional-string handling as queueGroupName.
        if (json.has("customByline")) {
            if (json.isNull("customByline")) {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$customByline(null);
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$customByline((String) json.getString("customByline"));
            }
        }
        // Same optional-string handling as queueGroupName.
        if (json.has("moreText")) {
            if (json.isNull("moreText")) {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreText(null);
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreText((String) json.getString("moreText"));
            }
        }
        // Same optional-string handling as queueGroupName.
        if (json.has("moreFeed")) {
            if (json.isNull("moreFeed")) {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreFeed(null);
            } else {
                ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreFeed((String) json.getString("moreFeed"));
            }
        }
        // Returns the managed object, which is either the wrapped existing row or the newly
        // created one.
        return obj;
    }

    /**
     * Fills a plain unmanaged ArticleMetadata token by token and then copies it into the realm in
     * one step. The model's own setters run here, so assigning documentId is allowed. If a name
     * appears twice, the later value overwrites the earlier one.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ArticleMetadata createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records that the key name was seen at all. Its value may be null and still count.
        boolean jsonHasPrimaryKey = false;
        ArticleMetadata obj = new ArticleMetadata();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("documentId")) {
                // A null value must be consumed with skipValue before moving on, or the reader
                // would stay on that token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$documentId(null);
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$documentId((String) reader.nextString());
                }
                // Set after either branch, so {"documentId": null} satisfies the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("queueGroupName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueGroupName(null);
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueGroupName((String) reader.nextString());
                }
            } else if (name.equals("queueOrder")) {
                // The null is consumed before the exception is thrown, so the reader is left
                // positioned inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'queueOrder' to null.");
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$queueOrder((int) reader.nextInt());
                }
            } else if (name.equals("addToHome")) {
                // Same non-nullable rule as queueOrder: a JSON null throws once it has been
                // consumed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'addToHome' to null.");
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$addToHome((int) reader.nextInt());
                }
            } else if (name.equals("customByline")) {
                // Same pattern as queueGroupName: the null token is consumed and then stored as
                // null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$customByline(null);
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$customByline((String) reader.nextString());
                }
            } else if (name.equals("moreText")) {
                // Same null-consuming pattern as queueGroupName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreText(null);
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreText((String) reader.nextString());
                }
            } else if (name.equals("moreFeed")) {
                // Same null-consuming pattern as queueGroupName.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreFeed(null);
                } else {
                    ((ArticleMetadataRealmProxyInterface) obj).realmSet$moreFeed((String) reader.nextString());
                }
            } else {
                // Any unrecognised name has its entire value skipped, including nested objects or
                // arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject. The primary-key check runs only after the whole
        // object has been read.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            // Thrown when the key never appeared, as opposed to appearing with a null value.
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'documentId'.");
        }
        // The unmanaged object is handed to copyToRealm, which produces the managed counterpart
        // returned to the caller.
        return realm.copyToRealm(obj);
    }

    /**
     * Handles the cases in this order: an object managed by a Realm on another thread is rejected;
     * one managed by a Realm at the same path is returned as is; a cache hit returns the earlier
     * result. Otherwise, with update true, a row matching the primary key is wrapped and
     * overwritten, and if nothing matches the object is copied as new.
     */
    public static ArticleMetadata copyOrUpdate(Realm realm, ArticleMetadata object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // threadId comparison: a managed object from a different thread cannot be read here, so it
        // is refused before any of its fields are touched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Already managed by a Realm at this path, so no copy is needed and the same instance is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart, so an object met twice in
        // one operation resolves to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ArticleMetadata) cachedRealmObject;
        } else {
            ArticleMetadata realmObject = null;
            // Starts as the caller's flag and is cleared when no row matches the key, which sends
            // the object down the copy path instead.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(ArticleMetadata.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((ArticleMetadataRealmProxyInterface) object).realmGet$documentId();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // acceptDefaultValue is false, so model field initializers do not
                        // overwrite the found row before update copies the new values.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(ArticleMetadata.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.ArticleMetadataRealmProxy();
                        // Cached before update runs, so a repeated reference to this object
                        // returns the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Copies the non-key fields onto the found row. The key already matches.
                return update(realm, realmObject, object, cache);
            } else {
                // Reached when update is false or no row has this key. The update flag is passed
                // along unchanged.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a row keyed by the source's documentId and caches it before copying the other six
     * fields through the proxy setters. documentId is not copied again because that setter rejects
     * any change after construction.
     */
    public static ArticleMetadata copy(Realm realm, ArticleMetadata newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ArticleMetadata) cachedRealmObject;
        } else {
            // acceptDefaultValue is false here, so the model's field initializers do not write
            // defaults before the real values below replace them.
            ArticleMetadata realmObject = realm.createObjectInternal(ArticleMetadata.class, ((ArticleMetadataRealmProxyInterface) newObject).realmGet$documentId(), false, Collections.<String>emptyList());
            // Cached before the field copies, so a lookup for this same source object returns this
            // row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$queueGroupName(((ArticleMetadataRealmProxyInterface) newObject).realmGet$queueGroupName());
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$queueOrder(((ArticleMetadataRealmProxyInterface) newObject).realmGet$queueOrder());
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$addToHome(((ArticleMetadataRealmProxyInterface) newObject).realmGet$addToHome());
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$customByline(((ArticleMetadataRealmProxyInterface) newObject).realmGet$customByline());
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$moreText(((ArticleMetadataRealmProxyInterface) newObject).realmGet$moreText());
            ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$moreFeed(((ArticleMetadataRealmProxyInterface) newObject).realmGet$moreFeed());
            // Returns the managed proxy, whose fields now equal the source's six non-key fields.
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls without creating a proxy, and
     * returns the row index. An object already managed by a Realm at this path just reports its
     * existing row. A key that already exists raises the duplicate-key exception.
     */
    public static long insert(Realm realm, ArticleMetadata object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Nothing is written for such an object; the caller gets back the row it already
            // occupies.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ArticleMetadata.class);
        // The native pointer is fetched once and reused for the lookup and for every cell write
        // below.
        long tableNativePtr = table.getNativeTablePointer();
        ArticleMetadataColumnInfo columnInfo = (ArticleMetadataColumnInfo) realm.schema.getColumnInfo(ArticleMetadata.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((ArticleMetadataRealmProxyInterface) object).realmGet$documentId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key is searched with the null-specific lookup, because the string search
            // takes a value.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key in place, so the key cell needs no separate write.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // Finding a row with this key means the object is already stored, and plain insert
            // refuses to overwrite it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row for this object, so the iterator version can skip later references to
        // the same instance.
        cache.put(object, rowIndex);
        String realmGet$queueGroupName = ((ArticleMetadataRealmProxyInterface) object).realmGet$queueGroupName();
        // Null strings are skipped rather than written, leaving the new row's cell as it was
        // created; insertOrUpdate writes null explicitly instead.
        if (realmGet$queueGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, realmGet$queueGroupName, false);
        }
        // Int fields are always written because they have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.queueOrderIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$queueOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.addToHomeIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$addToHome(), false);
        String realmGet$customByline = ((ArticleMetadataRealmProxyInterface) object).realmGet$customByline();
        if (realmGet$customByline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customBylineIndex, rowIndex, realmGet$customByline, false);
        }
        String realmGet$moreText = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreText();
        if (realmGet$moreText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreTextIndex, rowIndex, realmGet$moreText, false);
        }
        String realmGet$moreFeed = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreFeed();
        if (realmGet$moreFeed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, realmGet$moreFeed, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert logic to each element. Table, pointer, column info and key
     * column are looked up once before the loop. Objects already in the cache are skipped, so the
     * same instance appearing twice in the iterator is inserted once instead of raising a
     * duplicate-key error on its second pass.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ArticleMetadata.class);
        long tableNativePtr = table.getNativeTablePointer();
        ArticleMetadataColumnInfo columnInfo = (ArticleMetadataColumnInfo) realm.schema.getColumnInfo(ArticleMetadata.class);
        long pkColumnIndex = table.getPrimaryKey();
        // Declared outside the loop and reassigned for each element.
        ArticleMetadata object = null;
        while (objects.hasNext()) {
            object = (ArticleMetadata) objects.next();
            if (!cache.containsKey(object)) {
                // A managed object from a Realm at this path is only recorded with its row index,
                // and none of its cells are written.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ArticleMetadataRealmProxyInterface) object).realmGet$documentId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // A different instance carrying an existing key still fails, even when that
                    // row was inserted earlier in this same loop.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the field writes, matching the single-object version.
                cache.put(object, rowIndex);
                String realmGet$queueGroupName = ((ArticleMetadataRealmProxyInterface) object).realmGet$queueGroupName();
                // As in single insert, null strings are skipped, leaving the freshly created cell
                // untouched.
                if (realmGet$queueGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, realmGet$queueGroupName, false);
                }
                // Int fields are always written for every inserted row.
                Table.nativeSetLong(tableNativePtr, columnInfo.queueOrderIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$queueOrder(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.addToHomeIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$addToHome(), false);
                String realmGet$customByline = ((ArticleMetadataRealmProxyInterface) object).realmGet$customByline();
                // customByline is written only when non-null, as with queueGroupName above.
                if (realmGet$customByline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customBylineIndex, rowIndex, realmGet$customByline, false);
                }
                String realmGet$moreText = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreText();
                // moreText is written only when non-null.
                if (realmGet$moreText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moreTextIndex, rowIndex, realmGet$moreText, false);
                }
                String realmGet$moreFeed = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreFeed();
                // moreFeed, the last field, is written only when non-null, which ends the work for
                // this element.
                if (realmGet$moreFeed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, realmGet$moreFeed, false);
                }
            }
        }
    }

    /**
     * Like insert, except that a row with a matching key is reused and overwritten rather than
     * rejected. Every nullable string is written, with null included. Example: a stored row with
     * moreText "x" and an object whose moreText is null leaves the cell null afterwards.
     */
    public static long insertOrUpdate(Realm realm, ArticleMetadata object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // An object already managed by a Realm at this path is left untouched, and its current
            // row index is returned.
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ArticleMetadata.class);
        long tableNativePtr = table.getNativeTablePointer();
        ArticleMetadataColumnInfo columnInfo = (ArticleMetadataColumnInfo) realm.schema.getColumnInfo(ArticleMetadata.class);
        long pkColumnIndex = table.getPrimaryKey();
        // The key is taken from the object through the interface getter, which works for both
        // plain and managed instances.
        String primaryKeyValue = ((ArticleMetadataRealmProxyInterface) object).realmGet$documentId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is added only when none matches the key. There is no duplicate-key branch here.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        // The row index is recorded before the cells are written.
        cache.put(object, rowIndex);
        String realmGet$queueGroupName = ((ArticleMetadataRealmProxyInterface) object).realmGet$queueGroupName();
        if (realmGet$queueGroupName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, realmGet$queueGroupName, false);
        } else {
            // The explicit null write clears any value left by an earlier version of this row.
            Table.nativeSetNull(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, false);
        }
        // Int fields are overwritten unconditionally, so the object's value always replaces the
        // stored one.
        Table.nativeSetLong(tableNativePtr, columnInfo.queueOrderIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$queueOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.addToHomeIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$addToHome(), false);
        String realmGet$customByline = ((ArticleMetadataRealmProxyInterface) object).realmGet$customByline();
        if (realmGet$customByline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customBylineIndex, rowIndex, realmGet$customByline, false);
        } else {
            // customByline is cleared explicitly when null, so an earlier value does not persist.
            Table.nativeSetNull(tableNativePtr, columnInfo.customBylineIndex, rowIndex, false);
        }
        String realmGet$moreText = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreText();
        if (realmGet$moreText != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreTextIndex, rowIndex, realmGet$moreText, false);
        } else {
            // moreText is cleared explicitly when null.
            Table.nativeSetNull(tableNativePtr, columnInfo.moreTextIndex, rowIndex, false);
        }
        String realmGet$moreFeed = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreFeed();
        if (realmGet$moreFeed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, realmGet$moreFeed, false);
        } else {
            // moreFeed is cleared explicitly when null, which completes the overwrite of every
            // non-key cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies the insertOrUpdate logic to each element with one set of table lookups. Cached
     * instances are skipped, and a managed object from a Realm at this path only has its row index
     * recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ArticleMetadata.class);
        long tableNativePtr = table.getNativeTablePointer();
        ArticleMetadataColumnInfo columnInfo = (ArticleMetadataColumnInfo) realm.schema.getColumnInfo(ArticleMetadata.class);
        long pkColumnIndex = table.getPrimaryKey();
        ArticleMetadata object = null;
        while (objects.hasNext()) {
            object = (ArticleMetadata) objects.next();
            // The cache check means a repeated instance in the iterator is written only once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Records the existing row index for a same-path managed object without
                    // rewriting any of its cells.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((ArticleMetadataRealmProxyInterface) object).realmGet$documentId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A matching row is reused; only a missing key creates a new row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                // Recorded before the cell writes, as in the single-object version.
                cache.put(object, rowIndex);
                String realmGet$queueGroupName = ((ArticleMetadataRealmProxyInterface) object).realmGet$queueGroupName();
                if (realmGet$queueGroupName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, realmGet$queueGroupName, false);
                } else {
                    // As in the single-object version, null is written so stale values on a reused
                    // row are cleared.
                    Table.nativeSetNull(tableNativePtr, columnInfo.queueGroupNameIndex, rowIndex, false);
                }
                // Int fields overwrite the stored values on every pass.
                Table.nativeSetLong(tableNativePtr, columnInfo.queueOrderIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$queueOrder(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.addToHomeIndex, rowIndex, ((ArticleMetadataRealmProxyInterface) object).realmGet$addToHome(), false);
                String realmGet$customByline = ((ArticleMetadataRealmProxyInterface) object).realmGet$customByline();
                if (realmGet$customByline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customBylineIndex, rowIndex, realmGet$customByline, false);
                } else {
                    // customByline is cleared when null, so a reused row holds no stale value.
                    Table.nativeSetNull(tableNativePtr, columnInfo.customBylineIndex, rowIndex, false);
                }
                String realmGet$moreText = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreText();
                if (realmGet$moreText != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moreTextIndex, rowIndex, realmGet$moreText, false);
                } else {
                    // moreText is cleared when null.
                    Table.nativeSetNull(tableNativePtr, columnInfo.moreTextIndex, rowIndex, false);
                }
                String realmGet$moreFeed = ((ArticleMetadataRealmProxyInterface) object).realmGet$moreFeed();
                if (realmGet$moreFeed != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, realmGet$moreFeed, false);
                } else {
                    // moreFeed is cleared when null, which ends this element.
                    Table.nativeSetNull(tableNativePtr, columnInfo.moreFeedIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged ArticleMetadata holding the row's current values, or null when
     * realmObject is null or currentDepth exceeds maxDepth. Example: depth 0 with maxDepth 0
     * copies the object, while depth 1 with maxDepth 0 returns null. The cache keys each source by
     * the shallowest depth at which it was met.
     */
    public static ArticleMetadata createDetachedCopy(ArticleMetadata realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast is needed because the cache stores CacheData of RealmModel while the lookup
        // key is this type.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        ArticleMetadata unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ArticleMetadata) cachedObject.object;
            } else {
                // The object cached at a deeper level is reused and refilled below, and its
                // minDepth is lowered to the current depth.
                unmanagedObject = (ArticleMetadata) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A plain model instance is used here, so the setters below include documentId, which
            // the proxy setter would refuse.
            unmanagedObject = new ArticleMetadata();
            // Registered before the fields are read, so a repeat visit of this source object hits
            // the cache instead of creating a second copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$documentId(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$documentId());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$queueGroupName(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$queueGroupName());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$queueOrder(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$queueOrder());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$addToHome(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$addToHome());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$customByline(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$customByline());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$moreText(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$moreText());
        ((ArticleMetadataRealmProxyInterface) unmanagedObject).realmSet$moreFeed(((ArticleMetadataRealmProxyInterface) realmObject).realmGet$moreFeed());
        // The copy is detached from the realm, so later changes to the row do not reach it and
        // changes to it do not reach the row.
        return unmanagedObject;
    }

    /**
     * Overwrites the six non-key fields of the managed realmObject with newObject's values through
     * the proxy setters. documentId is left out because the keys already match and the setter
     * would throw.
     */
    static ArticleMetadata update(Realm realm, ArticleMetadata realmObject, ArticleMetadata newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$queueGroupName(((ArticleMetadataRealmProxyInterface) newObject).realmGet$queueGroupName());
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$queueOrder(((ArticleMetadataRealmProxyInterface) newObject).realmGet$queueOrder());
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$addToHome(((ArticleMetadataRealmProxyInterface) newObject).realmGet$addToHome());
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$customByline(((ArticleMetadataRealmProxyInterface) newObject).realmGet$customByline());
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$moreText(((ArticleMetadataRealmProxyInterface) newObject).realmGet$moreText());
        ((ArticleMetadataRealmProxyInterface) realmObject).realmSet$moreFeed(((ArticleMetadataRealmProxyInterface) newObject).realmGet$moreFeed());
        // Returns the same managed instance that was passed in, now holding newObject's values.
        return realmObject;
    }

    /**
     * Lists the fields in FIELD_NAMES order and prints null strings as the text "null". Example:
     * [{documentId:a1},{queueGroupName:null},{queueOrder:3},...]. Each non-null string getter is
     * called twice, once for the test and once for the value.
     */
    @Override
    public String toString() {
        // For an object that is no longer valid, this fixed text is returned instead of reading
        // cells that could fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ArticleMetadata = [");
        stringBuilder.append("{documentId:");
        stringBuilder.append(realmGet$documentId() != null ? realmGet$documentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{queueGroupName:");
        stringBuilder.append(realmGet$queueGroupName() != null ? realmGet$queueGroupName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{queueOrder:");
        stringBuilder.append(realmGet$queueOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addToHome:");
        stringBuilder.append(realmGet$addToHome());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customByline:");
        stringBuilder.append(realmGet$customByline() != null ? realmGet$customByline() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreText:");
        stringBuilder.append(realmGet$moreText() != null ? realmGet$moreText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moreFeed:");
        stringBuilder.append(realmGet$moreFeed() != null ? realmGet$moreFeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // The static helpers use this to reach a managed object's realm and row, for example to
        // compare paths or read the row index.
        return proxyState;
    }

    /**
     * Mixes realm path, table name and row index with the 17/31 scheme, the same three values that
     * equals compares. Example: with both names null and row index 5, 17*31=527, then
     * 527*31=16337, then 16337+5=16342.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR-ing with the upper 32 bits folds the whole long row index into the int hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal exactly when they point at the same row index in the same table of a
     * Realm at the same path. Field values are never compared, so two rows with identical contents
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so a plain unmanaged ArticleMetadata never equals a proxy,
        // whatever its values.
        if (o == null || getClass() != o.getClass()) return false;

        ArticleMetadataRealmProxy otherMetadata = (ArticleMetadataRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = otherMetadata.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherMetadata.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null handling as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once the realm and table are known to match.
        if (proxyState.getRow$realm().getIndex() != otherMetadata.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
