/*
 * Implements StockDao over a Room database for three tables: stocks, stock_holdings and
 * stock_price_history, with every read filtered by schoolId. Writes go through INSERT OR REPLACE
 * adapters built once in the constructor, so upserting a row whose key already exists replaces it;
 * the holding delete uses one shared compiled statement. Reads pass the SQL, the bound arguments
 * and one of the static readX row mappers to DaoSupport.queryList. Each mapper looks columns up by
 * name, so a SELECT list and its mapper must name the same columns. The public methods take a
 * coroutine Continuation, matching the suspend functions of StockDao.
 */
package com.dalroza.xiao.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalroza.xiao.data.local.entity.StockEntity;
import com.dalroza.xiao.data.local.entity.StockHoldingEntity;
import com.dalroza.xiao.data.local.entity.StockPriceHistoryEntity;
import androidx.room.SharedSQLiteStatement;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Written by hand in the shape of Room's generated DAO code (no annotation processor runs). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StockDao_Impl implements StockDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockEntity> __insertionAdapterOfStockEntity;

  private final EntityInsertionAdapter<StockHoldingEntity> __insertionAdapterOfStockHoldingEntity;

  private final EntityInsertionAdapter<StockPriceHistoryEntity> __insertionAdapterOfStockPriceHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHolding;

  public StockDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStockEntity = new EntityInsertionAdapter<StockEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR REPLACE deletes any row that clashes on a key or unique constraint and then
        // inserts the new one, which is what makes upsertStock an upsert.
        return "INSERT OR REPLACE INTO `stocks` (`id`,`name`,`basePrice`,`currentPrice`,`volatility`,`trend`,`sector`,`schoolId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StockEntity entity) {
        // Bind indexes are 1-based and follow the column list above, so index 3 is basePrice and 8
        // is schoolId; reordering one without the other writes values into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindDouble(3, entity.getBasePrice());
        statement.bindDouble(4, entity.getCurrentPrice());
        statement.bindDouble(5, entity.getVolatility());
        statement.bindString(6, entity.getTrend());
        statement.bindString(7, entity.getSector());
        statement.bindString(8, entity.getSchoolId());
      }
    };
    this.__insertionAdapterOfStockHoldingEntity = new EntityInsertionAdapter<StockHoldingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `stock_holdings` (`id`,`stockId`,`shares`,`avgBuyPrice`,`schoolId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StockHoldingEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getStockId());
        // shares is bound as a long but is read back with getInt in readHolding.
        statement.bindLong(3, entity.getShares());
        statement.bindDouble(4, entity.getAvgBuyPrice());
        statement.bindString(5, entity.getSchoolId());
      }
    };
    this.__insertionAdapterOfStockPriceHistoryEntity = new EntityInsertionAdapter<StockPriceHistoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list leaves out `id`, so this statement never writes the entity's id, while
        // readHistory reads `id` back from the table.
        return "INSERT OR REPLACE INTO `stock_price_history` (`stockId`,`schoolId`,`gameDay`,`open`,`close`,`high`,`low`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StockPriceHistoryEntity entity) {
        // The values go to DaoSupport.bindArgs in the same order as the seven placeholders,
        // stockId first and low last.
        DaoSupport.bindArgs(statement, entity.getStockId(), entity.getSchoolId(), entity.getGameDay(), entity.getOpen(), entity.getClose(), entity.getHigh(), entity.getLow());
      }
    };
    // Compiled once and shared; deleteHolding binds the id and reports the affected-row count,
    // which is 0 when no holding has that id.
    this.__preparedStmtOfDeleteHolding = DaoSupport.statement(__db, "DELETE FROM `stock_holdings` WHERE `id` = ?");
  }

  @Override
  public Object getStocks(final String schoolId, final Continuation<? super List<StockEntity>> $completion) {
    // schoolId fills the single placeholder, so rows of other schools are never returned.
    return DaoSupport.queryList(__db, "SELECT `id`,`name`,`basePrice`,`currentPrice`,`volatility`,`trend`,`sector`,`schoolId` FROM `stocks` WHERE `schoolId` = ?", StockDao_Impl::readStock, $completion, schoolId);
  }

  @Override
  public Object getHoldings(final String schoolId, final Continuation<? super List<StockHoldingEntity>> $completion) {
    return DaoSupport.queryList(__db, "SELECT `id`,`stockId`,`shares`,`avgBuyPrice`,`schoolId` FROM `stock_holdings` WHERE `schoolId` = ?", StockDao_Impl::readHolding, $completion, schoolId);
  }

  @Override
  public Object upsertStock(final StockEntity entity, final Continuation<? super Unit> $completion) {
    // The entity is wrapped in a one-element list so the list-based insert helper can be reused.
    return DaoSupport.insert(__db, __insertionAdapterOfStockEntity, Collections.singletonList(entity), $completion);
  }

  @Override
  public Object upsertHolding(final StockHoldingEntity entity, final Continuation<? super Unit> $completion) {
    return DaoSupport.insert(__db, __insertionAdapterOfStockHoldingEntity, Collections.singletonList(entity), $completion);
  }

  @Override
  public Object deleteHolding(final String id, final Continuation<? super Integer> $completion) {
    return DaoSupport.update(__db, __preparedStmtOfDeleteHolding, $completion, id);
  }

  @Override
  public Object upsertHistory(final StockPriceHistoryEntity entity, final Continuation<? super Unit> $completion) {
    return DaoSupport.insert(__db, __insertionAdapterOfStockPriceHistoryEntity, Collections.singletonList(entity), $completion);
  }

  @Override
  public Object getLastDayHistory(final String schoolId, final Continuation<? super List<StockPriceHistoryEntity>> $completion) {
    // schoolId is bound twice, once for the outer filter and once for the subquery, so the maximum
    // day is taken within the same school. With days 3, 4 and 5 stored, only the day-5 rows come
    // back; a school with no history makes MAX return NULL and the result empty.
    return DaoSupport.queryList(__db, "SELECT `id`,`stockId`,`schoolId`,`gameDay`,`open`,`close`,`high`,`low` FROM `stock_price_history` WHERE `schoolId` = ? AND `gameDay` = (SELECT MAX(`gameDay`) FROM `stock_price_history` WHERE `schoolId` = ?)", StockDao_Impl::readHistory, $completion, schoolId, schoolId);
  }

  // Columns are found with getColumnIndexOrThrow, which throws if the result lacks one, so every
  // SELECT that uses this mapper must include `id`.
  static StockPriceHistoryEntity readHistory(final Cursor cursor) {
    return new StockPriceHistoryEntity(
        cursor.getLong(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("stockId")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("gameDay")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("open")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("close")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("high")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("low")));
  }

  static StockEntity readStock(final Cursor cursor) {
    return new StockEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("basePrice")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("currentPrice")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("volatility")),
        cursor.getString(cursor.getColumnIndexOrThrow("trend")),
        cursor.getString(cursor.getColumnIndexOrThrow("sector")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")));
  }

  static StockHoldingEntity readHolding(final Cursor cursor) {
    return new StockHoldingEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getString(cursor.getColumnIndexOrThrow("stockId")),
        cursor.getInt(cursor.getColumnIndexOrThrow("shares")),
        cursor.getDouble(cursor.getColumnIndexOrThrow("avgBuyPrice")),
        cursor.getString(cursor.getColumnIndexOrThrow("schoolId")));
  }

  // No type converters are needed: every field here maps directly to a string or number column.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
