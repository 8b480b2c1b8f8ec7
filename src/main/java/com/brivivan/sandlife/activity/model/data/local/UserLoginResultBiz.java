/*
 * Keeps each user's login record in the User table: the login code, the last login time and the
 * gesture settings. The methods that touch the database each open a handle from the DataBase
 * helper, run one or a few statements, and close the cursor and handle before returning, so no
 * connection is held between calls. Rows are matched by UserName. loginTime holds the time stamp
 * text that getLastLoginUserName sorts on to find the most recent user.
 */
package com.brivivan.sandlife.activity.model.data.local;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivivan.sandlife.activity.model.data.db.DataBase;
import com.brivivan.sandlife.activity.model.po.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserLoginResultBiz
{
	
	private final DataBase dataBase;
	/**
	 * The pattern uses a 24-hour field. Values like "20240101142405" sort by text in time order.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public UserLoginResultBiz(Context context)
	{
		dataBase = new DataBase(context);
		
	}

	/**
	 * 说明：获取最后一个登陆用户
	 * 参数：无
	 * 返回值：用户名:string
	 */
	public String getLastLoginUserName() {
		SQLiteDatabase db = dataBase.getReadableDatabase();
		// SQLite column names ignore case, so logintime sorts the loginTime column, and limit 0,1
		// keeps only the newest row.
		Cursor c = db.rawQuery("select * from User order by logintime desc limit 0,1", new String[]{});

		// The loop body returns on its first pass, so it acts as an if; an empty table skips it
		// and the method returns null.
		while (c.moveToNext()) {
			String userId = c.getString(c.getColumnIndex("UserName"));
			c.close();
			db.close();
			return userId;
		}
		c.close();
		db.close();
		return null;
	}


	/**
	 * 说明：用户登录信息更新存储
	 * 参数：userId, code
	 * 返回值：无
	 */
	public void updateUser(String userId, String code)
	{
		SQLiteDatabase db = dataBase.getWritableDatabase();
		// count(*) always returns one row, so the loop body runs once with the number of rows
		// already saved under this name.
		Cursor c = db.rawQuery("select count(*) from User where UserName=?", new String[]{userId});
		while (c.moveToNext()) {
			String loginTime = dateFormat.format(new Date());
			int number = c.getInt(0);

			// With no row yet, a new row is inserted with flag 'false', an empty gesturePwd and
			// all three gesture switches '0'. With exactly one row, only code and loginTime change
			// and the gesture data stays. With two or more rows, neither branch runs and nothing
			// is written.
			if (number == 0) {//insert
				db.execSQL("INSERT INTO User(UserName,code,loginTime,flag,gesturePwd,isGestureSet,isGestureOn,showGestureTrack) " +
						"values (?,?,?,'false','','0','0','0');", new String[]{userId, code, loginTime});
			}else if (number == 1) {//update
				db.execSQL("update User set code=?, logintime=? where username=?", new String[]{code, loginTime, userId});
			}
		}
		c.close();
		db.close();
	}

	/**
	 * 说明：获取用户信息
	 * 参数：userid
	 * 返回值：UserInfo
	 */
	public UserInfo getUserInfo(String userid)
	{
		SQLiteDatabase db = dataBase.getReadableDatabase();
		Cursor c = db.rawQuery("select * from User where UserName=?", new String[]{userid});
		UserInfo userInfo = null;
		// Only the first matching row is read, and with no match the method returns null;
		// loginTime is not copied into the result.
		if (c.moveToNext())
		{
			userInfo = new UserInfo();
			userInfo.setUserName(c.getString(c.getColumnIndex("UserName")));
			userInfo.setCode(c.getString(c.getColumnIndex("code")));
			userInfo.setFlag(c.getString(c.getColumnIndex("flag")));
			userInfo.setGesturePwd(c.getString(c.getColumnIndex("gesturePwd")));
			userInfo.setIsGestureSet(c.getString(c.getColumnIndex("isGestureSet")));
			userInfo.setIsGestureOn(c.getString(c.getColumnIndex("isGestureOn")));
			userInfo.setShowGestureTrack(c.getString(c.getColumnIndex("showGestureTrack")));
		}
		c.close();
		db.close();
		return userInfo;
	}

	/**
	 * 说明：更新用户信息
	 * 参数：userInfo
	 * 返回值：无
	 */
	public void updateUserInfo(UserInfo userInfo)
	{
		if (null != userInfo)
		{
			SQLiteDatabase db = dataBase.getReadableDatabase();
			String loginTime = dateFormat.format(new Date());
			// Starting with the no-op UserName=UserName lets each optional clause below begin with
			// a comma, whether or not any clause is added.
			StringBuffer sb = new StringBuffer("update User set UserName=UserName");

			List<String> param = new ArrayList<String>();

			// An empty string leaves the column unchanged, while null is not equal to "" and so is
			// still bound and written.
			if (!"".equals(userInfo.getCode()))
			{
				sb.append(",Code=?");
				param.add(userInfo.getCode());
			}

			// Unlike the other checks, this one calls length(), so getGesturePwd must not return
			// null.
			if (userInfo.getGesturePwd().length() > 0)
			{
				sb.append(",gesturePwd=?");
				param.add(userInfo.getGesturePwd());
			}

			if (!"".equals(userInfo.getIsGestureSet())) {
				sb.append(",isGestureSet=?");
				param.add(userInfo.getIsGestureSet());
			}

			if (!"".equals(userInfo.getIsGestureOn())) {
				sb.append(",isGestureOn=?");
				param.add(userInfo.getIsGestureOn());
			}

			if (!"".equals(userInfo.getShowGestureTrack())) {
				sb.append(",showGestureTrack=?");
				param.add(userInfo.getShowGestureTrack());
			}

			// The time stamp is joined into the text while the other values are bound, and
			// UserName is added to param last so it lines up with the final ?. Example: with only
			// code and isGestureOn set, the SQL is set
			// UserName=UserName,Code=?,isGestureOn=?,logintime='<time>' where UserName=? and the
			// params are code, switch, name.
			sb.append(",logintime='" + loginTime + "' where UserName=?");
			param.add(userInfo.getUserName());

			db.execSQL(sb.toString(), param.toArray());
			db.close();
		}
	}


	/**
	 * 说明：用户账户删除，相当于注销
	 * 参数：userName
	 * 返回值：无
	 */

	public void delUserCode(String userName)
	{
		SQLiteDatabase db = dataBase.getWritableDatabase();
		// Deletes every row with this name, so duplicate rows are removed as well.
		db.execSQL("delete from User where UserName=?", new String[]{userName});
		db.close();
	}

	/**
	 * 说明：删除全部用户账户
	 * 参数：无
	 * 返回值：无
	 */
	public void delAllUser()
	{
		// Deletes the most recently logged-in user and looks again until no row is left; each pass
		// opens and closes the database once for every lookup and delete.
		String userName = getLastLoginUserName();
		while (userName != null)
		{
			delUserCode(getLastLoginUserName());
			userName = getLastLoginUserName();
		}
	}
}
