/*
 * Opens the local SQLite file through the platform helper and sets up its schema: an
 * android_metadata table set to the zh_CN locale and a User table of text columns. On an existing
 * file whose version is below 9, both tables are dropped and built again, so stored rows are lost
 * on that upgrade. The other methods are thin wrappers. Each one fetches the writable handle and
 * runs one insert, query, update, delete or raw statement. The query-style methods return open
 * cursors, which the caller must close.
 */
package com.brivivan.sandlife.activity.model.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

public class DataBase extends SQLiteOpenHelper 
{
	/**
	 * Raising this above 9 makes the helper call onUpgrade with the older number, but onUpgrade
	 * only acts when that number is below 9.
	 */
	public static final int DATABASE_VERSION = 9;
	private static final String DATABASE_NAME = "sandshenghuo.db";

	/**
	 * Lets a caller choose the file name, cursor factory and version instead of the defaults used
	 * by the one-argument constructor.
	 */
	public DataBase(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version)
	{
		super(context,name,factory,version);
	}

	public DataBase(Context context)
	{
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//创建android_metadata表
		String dropMetadata = "drop table if exists android_metadata;";
		// Dropping the table first means the fixed CREATE below cannot fail because the table
		// already exists.
		db.execSQL(dropMetadata);
		String createMetadata = "CREATE TABLE android_metadata (locale TEXT DEFAULT 'zh_CN');";
		db.execSQL(createMetadata);
		String insert = "INSERT INTO android_metadata VALUES ('zh_CN');";
		db.execSQL(insert);
		// All flag and gesture columns are text, and the callers write the '0', '1' and 'false'
		// values as strings.
		String createUser ="CREATE TABLE User ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "UserName  varchar(200)," //用户账号
				+ "code varchar(200)," //登陆的验证码
				+ "loginTime varchar(20)," //上次登陆时间
				+ "flag  varchar(200)," //是否需要重新登录 默认false	 String 1
				+ "gesturePwd varchar(200)," //手势密码 二进制
				+ "isGestureSet varchar(200)," //是否已设置手势 '0' or '1'
				+ "isGestureOn varchar(200)," //是否打开了手势 '0' or '1'
				+ "showGestureTrack varchar(200));";//是否显示手势的轨迹 '0' or '1'

		db.execSQL(createUser);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Any version below 9 rebuilds both tables, so the User column list here must match the
		// one in onCreate.
		if(oldVersion < 9) {//重建android_metadata表和User表
			String dropMetadata = "drop table if exists android_metadata;";
			db.execSQL(dropMetadata);
			String createMetadata = "CREATE TABLE android_metadata (locale TEXT DEFAULT 'zh_CN');";
			db.execSQL(createMetadata);
			String insert = "INSERT INTO android_metadata VALUES ('zh_CN');";
			db.execSQL(insert);
			String dropUser = "drop table if exists User;";
			db.execSQL(dropUser);
			String createUser = "CREATE TABLE User ("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "UserName  varchar(200)," 
					+ "code varchar(200)," 
					+ "loginTime varchar(20)," 
					+ "flag  varchar(200)," 
					+ "gesturePwd varchar(200)," 
					+ "isGestureSet varchar(200),"
					+ "isGestureOn varchar(200)," 
					+ "showGestureTrack varchar(200));";

			db.execSQL(createUser);
		}

	}
	
	/**
	 * Opening the writable handle makes the helper run onCreate or onUpgrade now rather than on
	 * first use, and the method always returns true.
	 */
	public boolean onCreate(){
		this.getWritableDatabase();
		return true;
	}
	
	/*
	 * 增加
	 */
	public long insert(String tableName,ContentValues initialValues){
		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(tableName,null,initialValues);
		return 0;
	}
	
	/*
	 * 查询
	 */
	public Cursor query(String table,String[] projection,String selection,String[] selectionArgs,String groupBy,String having,String sortOrder){
		// SQLiteQueryBuilder builds the SELECT over the one table name, and the cursor it returns
		// keeps the database open until the caller closes it.
		SQLiteDatabase db = this.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table);
		
		return qb.query(db, projection,selection,selectionArgs,groupBy,having,sortOrder);
	}
	
	/*
	 * 更新
	 */
	public int update(String table,ContentValues values,String where,String[] whereArgs){
		// The handle is closed after the update, and any SQLException is printed and not rethrown.
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			db.update(table,values,where,whereArgs);
			db.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return 0;
	}
	
	/*
	 * 删除
	 */
	public int delete(String table,String where,String[] whereArgs){
		SQLiteDatabase db = this.getWritableDatabase();
		// count is the number of rows the WHERE matched, and a null where deletes every row.
		int count = db.delete(table,where,whereArgs);
		db.close();
		return count;
	}
	
	/**
	 * Runs any SELECT text with ? arguments bound from selectionArgs and returns the cursor
	 * unread.
	 */
	public Cursor queryObject(String sql,String[] selectionArgs)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * Runs a non-query statement with bound params; SQL errors are printed and not rethrown, so
	 * the caller cannot tell a failure from success.
	 */
	public void execObject(String sql,Object[] params)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			db.execSQL(sql, params);
		}catch(SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The SQL must return at least one row whose first column is a number, such as select
	 * count(*); on an empty result moveToFirst returns false and getLong throws.
	 */
	public long getCount(String sql,String[] selectionArgs)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql, selectionArgs);
		c.moveToFirst();
		return c.getLong(0);
	}
	
	/**
	 * 根据表名删除表
	 * @param tableName
	 */
	@SuppressWarnings("unused")
	private void dropTable(String tableName) 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The table name is joined into the text because SQLite cannot bind a table name as a ?
		// argument.
		String sql = "DROP TABLE IF EXISTS " + tableName;
		try 
		{
			db.execSQL(sql);
		}catch(SQLException e) 
		{
			e.printStackTrace();
		}
	}
}
