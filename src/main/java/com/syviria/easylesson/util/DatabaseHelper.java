/*
 * Keeps the app's local SQLite store. It creates the schema for users, books, store listings,
 * download progress, messages and classes, and offers save, update, delete and query helpers over
 * it. Most methods go through queryRows, updateRows, insertRow or deleteRows, which open the
 * database from one shared helper instance. Several save methods first query for an existing row
 * and then choose between an update and an insert. Many user methods find the current user through
 * the isLogin column being 1, so a user must be saved with that flag set before the login getters
 * or the login-based updates find anything.
 */
package com.syviria.easylesson.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.syviria.easylesson.model.AuthUser;
import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.model.BookChoice;
import com.syviria.easylesson.model.CacheProgress;
import com.syviria.easylesson.model.ClassInfo;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.model.StoreBook;
import com.syviria.easylesson.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Single shared SQLiteOpenHelper; the constructor is private, so callers obtain it only through
 * getInstance.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{

	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static DatabaseHelper instance = null;

	/**
	 * Raising this number makes the framework call onUpgrade the next time an existing database is
	 * opened; a fresh install runs onCreate at this version instead.
	 */
	private static final int DATABASE_VERSION = 9;

	private static final String DATABASE_NAME = "iyike.db";

	/**
	 * Holds the application context rather than the one passed in, so the long-lived singleton
	 * does not hold on to an activity; onUpgrade hands it to AppHelper.
	 */
	private Context appContext = null;

	/**
	 * Users are keyed by userID text. isLogin set to 1 marks the signed-in row that the getLogin
	 * methods look up. As insertUser writes them, extStr1 holds the user token and extInt1 holds
	 * the value from getMajordegreeId.
	 */
	private final String userTableSql = "create table User(userID VARCHAR PRIMARY KEY,account VARCHAR DEFAULT '',psw VARCHAR DEFAULT '',accountType INTEGER DEFAULT 0,nickName VARCHAR DEFAULT '',realName VARCHAR DEFAULT '',isLogin SMALLINT DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * The schema does not make userID unique here: insertUserDetail and updateDepId each add a new
	 * row. getLoginUser joins this table, so a user with no row here is not returned. depID holds
	 * the user's class ID.
	 */
	private final String userDetailTableSql = "create table UserDetail(id INTEGER PRIMARY KEY AUTOINCREMENT,userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,gender SMALLINT DEFAULT 0,avatar VARCHAR DEFAULT '',provinceID VARCHAR DEFAULT '',provinceName VARCHAR DEFAULT '',cityID VARCHAR DEFAULT '',cityName VARCHAR DEFAULT '',areaID VARCHAR DEFAULT '',areaName VARCHAR DEFAULT '',schoolID VARCHAR DEFAULT '',schoolName VARCHAR DEFAULT '',depID VARCHAR DEFAULT '',depName VARCHAR DEFAULT '',majorName VARCHAR DEFAULT '',teachCertificate VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	private final String userStatisticsTableSql = "create table UserStatistics(id INTEGER PRIMARY KEY AUTOINCREMENT,userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,hotPointCount INTEGER DEFAULT 0,onLineCount INTEGER DEFAULT 0,offLineCount INTEGER DEFAULT 0,sharedCount INTEGER DEFAULT 0,isNeedUpload SMALLINT DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * saveAuthUser matches rows on userID together with accountType, so one user can hold one row
	 * per account type; imgPath stores the AuthUser avatar.
	 */
	private final String authUserTableSql = "create table AuthUser(id INTEGER PRIMARY KEY AUTOINCREMENT,userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,authUserID INTEGER DEFAULT 0,name VARCHAR DEFAULT '',account VARCHAR DEFAULT '',psw VARCHAR DEFAULT '',accountType INTEGER DEFAULT 0,gender SMALLINT DEFAULT 0,imgPath VARCHAR DEFAULT '',isAuthorized SMALLINT DEFAULT 0,serverURL VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * guid is the key every book method matches on. loadState and downloadPercent together drive
	 * the pending, downloading, unfinished and completed queries, and readTime is their sort
	 * column. This table is dropped and rebuilt when upgrading from a version below 8.
	 */
	private final String bookTableSql = "create table Book(guid VARCHAR PRIMARY KEY,isbn VARCHAR DEFAULT '',bookID VARCHAR DEFAULT '',bookName VARCHAR DEFAULT '',pressID VARCHAR DEFAULT '',pressName VARCHAR DEFAULT '',splashImgPath VARCHAR DEFAULT '',coverImgPath VARCHAR DEFAULT '',downloadPercent REAL DEFAULT 0,totalSize REAL DEFAULT 0,hotPoints INTEGER DEFAULT 0,readedHotPoints INTEGER DEFAULT 0,readTime INTEGER DEFAULT 0,seriesID INTEGER DEFAULT 0,series VARCHAR DEFAULT '',loadState INTEGER DEFAULT 0,lastReadIndex INTEGER DEFAULT 0,bookType VARCHAR DEFAULT '0',createDate VARCHAR DEFAULT '',fileListURL VARCHAR DEFAULT '',updateState INTEGER DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * RecommendBook, PopularBook and LatestBook share one column layout, and cursorToStoreBook
	 * relies on that; no method in this class inserts into them.
	 */
	private final String recommendBookTableSql = "create table RecommendBook(id INTEGER PRIMARY KEY AUTOINCREMENT,bookID VARCHAR DEFAULT '',bookName VARCHAR DEFAULT '',pressID VARCHAR DEFAULT '',guid VARCHAR DEFAULT '',bookISBN VARCHAR DEFAULT '',bookIconPath VARCHAR DEFAULT '',bookSize VARCHAR DEFAULT '',bookPress VARCHAR DEFAULT '',bookPublisher VARCHAR DEFAULT '',isNew NUMERIC);";

	/**
	 * Read by getRecommendBooksByPress.
	 */
	private final String popularBookTableSql = "create table PopularBook(id INTEGER PRIMARY KEY AUTOINCREMENT,bookID VARCHAR DEFAULT '',bookName VARCHAR DEFAULT '',pressID VARCHAR DEFAULT '',guid VARCHAR DEFAULT '',bookISBN VARCHAR DEFAULT '',bookIconPath VARCHAR DEFAULT '',bookSize VARCHAR DEFAULT '',bookPress VARCHAR DEFAULT '',bookPublisher VARCHAR DEFAULT '',isNew NUMERIC);";

	/**
	 * Read by getPopularBooksByPress.
	 */
	private final String latestBookTableSql = "create table LatestBook(id INTEGER PRIMARY KEY AUTOINCREMENT,bookID VARCHAR DEFAULT '',bookName VARCHAR DEFAULT '',pressID VARCHAR DEFAULT '',guid VARCHAR DEFAULT '',bookISBN VARCHAR DEFAULT '',bookIconPath VARCHAR DEFAULT '',bookSize VARCHAR DEFAULT '',bookPress VARCHAR DEFAULT '',bookPublisher VARCHAR DEFAULT '',isNew NUMERIC);";

	private final String bookDetailTableSql = "create table BookDetail(id INTEGER PRIMARY KEY AUTOINCREMENT,bookDetailId VARCHAR DEFAULT '',bookMailURL VARCHAR DEFAULT '',bookDetailName VARCHAR DEFAULT '',bookDetailSize INTEGER DEFAULT 0,fromUser VARCHAR DEFAULT '',bookNum VARCHAR DEFAULT '',majorID VARCHAR DEFAULT '',majorName VARCHAR DEFAULT '',bookDesc VARCHAR DEFAULT '',othersURL VARCHAR DEFAULT '',previewPagePic VARCHAR DEFAULT '',markerURL VARCHAR DEFAULT '',xmlURL VARCHAR DEFAULT '',modelURL VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * saveCacheProgress's check-then-insert keeps one row per guid and url pair; the schema itself
	 * puts no unique constraint on the pair.
	 */
	private final String cacheProgressTableSql = "create table CacheProgress(id INTEGER PRIMARY KEY AUTOINCREMENT,url VARCHAR DEFAULT '',progress INTEGER DEFAULT 0,guid VARCHAR DEFAULT '');";

	/**
	 * createTime holds epoch milliseconds produced by parseTimeToMillis. hasRead is written as 0
	 * on insert and set to 1 by markMessageRead.
	 */
	private final String inboxTableSql = "create table Inbox(id INTEGER PRIMARY KEY AUTOINCREMENT,msgID VARCHAR DEFAULT '',userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,msgTitle VARCHAR DEFAULT '',msgURL VARCHAR DEFAULT '',msgIcon VARCHAR DEFAULT '',authorID VARCHAR DEFAULT '',authorName VARCHAR DEFAULT '',authorType VARCHAR DEFAULT '',createTime BIGINT DEFAULT 0,hasRead SMALLINT DEFAULT 0);";

	/**
	 * Uses the same millisecond createTime as Inbox; upNum and commentNum are copied from
	 * MessageSent.
	 */
	private final String sentTableSql = "create table Sent(id INTEGER PRIMARY KEY AUTOINCREMENT,msgID VARCHAR DEFAULT '',userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,msgTitle VARCHAR DEFAULT '',msgURL VARCHAR DEFAULT '',msgIcon VARCHAR DEFAULT '',upNum INTEGER DEFAULT 0,commentNum INTEGER DEFAULT 0,createTime BIGINT DEFAULT 0);";

	/**
	 * classID is the primary key, so a class ID appears only once whichever userID owns it,
	 * although most lookups still filter on both columns.
	 */
	private final String classTableSql = "create table Class(classID VARCHAR PRIMARY KEY,userID VARCHAR REFERENCES User(userID) ON DELETE CASCADE ON UPDATE CASCADE,className VARCHAR DEFAULT '',invitePsw VARCHAR DEFAULT '',classMemberNum INTEGER DEFAULT 0,extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * Holds a class's book list as guid and name pairs; the methods here always replace the list
	 * as a whole, deleting the class's rows and then reinserting.
	 */
	private final String classBookTableSql = "create table ClassBook(id INTEGER PRIMARY KEY AUTOINCREMENT,classID VARCHAR REFERENCES Class(classID) ON DELETE CASCADE ON UPDATE CASCADE,guid VARCHAR '',bookName VARCHAR '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	private final String classMemberTableSql = "create table ClassMember(userID VARCHAR PRIMARY KEY,classID VARCHAR REFERENCES Class(classID) ON DELETE CASCADE ON UPDATE CASCADE,nickName VARCHAR DEFAULT '',avatar VARCHAR DEFAULT '',commentRight VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	private final String bookChapterTableSql = "create table BookChapter(guid VARCHAR PRIMARY KEY,chapterID VARCHAR,chapterName VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	private final String chapterSectionTableSql = "create table ChapterSection(guid VARCHAR PRIMARY KEY,chapterID VARCHAR,sectionID VARCHAR,sectionName VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	private final String studentScoreTableSql = "create table StudentScore(id INTEGER PRIMARY KEY AUTOINCREMENT,userID VARCHAR,classID VARCHAR REFERENCES Class(classID) ON DELETE CASCADE ON UPDATE CASCADE,guid VARCHAR REFERENCES Book(guid) ON DELETE CASCADE ON UPDATE CASCADE,chapterID VARCHAR REFERENCES BookChapter(chapterID) ON DELETE CASCADE ON UPDATE CASCADE,sectionID VARCHAR REFERENCES ChapterSection(sectionID) ON DELETE CASCADE ON UPDATE CASCADE,stuID VARCHAR,stuName VARCHAR DEFAULT '',score VARCHAR DEFAULT '',handInTime VARCHAR DEFAULT '',extStr1 VARCHAR DEFAULT '',extStr2 VARCHAR DEFAULT '',extInt1 INTEGER DEFAULT 0,extInt2 INTEGER DEFAULT 0);";

	/**
	 * Run only by onUpgrade, just before bookTableSql recreates the table.
	 */
	private final String dropBookSql = "Drop Table Book;";

	private DatabaseHelper(Context context)
	{
		// Passes a null CursorFactory, so the default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		appContext = context.getApplicationContext();
	}

	public static synchronized DatabaseHelper getInstance(Context context)
	{
		// Only the first caller's context is used; once the instance exists, later arguments are
		// ignored.
		if (instance == null)
		{
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs only when the database file does not exist yet. Tables that reference others are
		// created after their parents: UserDetail, UserStatistics, AuthUser, Inbox and Sent after
		// User, ClassBook and ClassMember after Class, and StudentScore after Book, BookChapter
		// and ChapterSection.
		db.execSQL(userTableSql);
		db.execSQL(userDetailTableSql);
		db.execSQL(userStatisticsTableSql);
		db.execSQL(authUserTableSql);
		db.execSQL(bookTableSql);
		db.execSQL(bookDetailTableSql);
		db.execSQL(recommendBookTableSql);
		db.execSQL(popularBookTableSql);
		db.execSQL(latestBookTableSql);
		db.execSQL(cacheProgressTableSql);
		db.execSQL(inboxTableSql);
		db.execSQL(sentTableSql);
		db.execSQL(classTableSql);
		db.execSQL(classBookTableSql);
		db.execSQL(classMemberTableSql);
		db.execSQL(bookChapterTableSql);
		db.execSQL(chapterSectionTableSql);
		db.execSQL(studentScoreTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Upgrading from any version below 8 drops and recreates only Book, so the book rows
		// stored there are gone afterwards and the other tables keep their data. For example,
		// going from 7 to 9 rebuilds Book alone. Upgrading from exactly 8 leaves the schema alone,
		// and AppHelper's need-update flag is set to 1 when it reads 0.
		if (oldVersion < 8)
		{
			db.execSQL(dropBookSql);
			db.execSQL(bookTableSql);
		}
		else if (oldVersion == 8 && AppHelper.getInstance().getNeedUpdate(appContext) == 0)
			AppHelper.getInstance().saveNeedUpdate(appContext, 1);
	}

	/**
	 * Upsert keyed on userID plus accountType. An existing match has its mutable fields rewritten;
	 * otherwise a full row is inserted.
	 */
	public void saveAuthUser(AuthUser authUser)
	{
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.authUserTable, null,
					"userID=? AND accountType=?",
					new String[] { String.valueOf(authUser.getUserID()),
							String.valueOf(authUser.getAccountType()) },
					null, null, null);
			// The cursor only answers whether a row exists. It is closed in finally after the
			// insert or update has run.
			if (cursor != null && cursor.getCount() > 0)
				updateAuthUser(authUser);
			else
				insertAuthUser(authUser);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * True when any Book row has this guid.
	 */
	public boolean isBookExists(String guid)
	{
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.bookTable, null, "guid=?",
					new String[] { guid }, null, null, null);
			if (cursor != null && cursor.getCount() > 0)
				return true;
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Saves a book while keeping the stored reading counters the caller left at 0. A guid not yet
	 * stored is inserted as passed.
	 */
	public void saveBookProgress(Book book)
	{
		Cursor cursor = queryRows(TableNames.bookTable, null, "guid=?",
				new String[] { book.getGUID() }, null, null, null);
		if (cursor.moveToFirst())
		{
			// Zero counts as not supplied. Example: if the stored hotPoints is 12 and the incoming
			// value is 0, 12 is written back; an incoming 5 writes 5. As a result, none of these
			// four counters can be reset to 0 through this method.
			if (book.getHotPoints() == 0)
				book.setHotPoints(cursor.getInt(cursor
						.getColumnIndex("hotPoints")));
			if (book.getReadTime() == 0)
				book.setReadTime(cursor.getLong(cursor
						.getColumnIndex("readTime")));
			if (book.getReadedHotPoints() == 0)
				book.setReadedHotPoints(cursor.getInt(cursor
						.getColumnIndex("readedHotPoints")));
			if (book.getLastReadIndex() == 0)
				book.setLastReadIndex(cursor.getInt(cursor
						.getColumnIndex("lastReadIndex")));
			// The book object is changed before updateBook runs, so the caller also sees the
			// merged values.
			updateBook(book);
		}
		else
			insertBook(book);
		cursor.close();
	}

	/**
	 * Upsert keyed on guid and url: an existing pair gets only its progress rewritten, and a new
	 * pair gets a fresh row.
	 */
	public void saveCacheProgress(String guid, String url, long progress)
	{
		Cursor cursor = queryRows(TableNames.cacheProgressTable, null,
				"guid=? AND url=?", new String[] { guid, url }, null, null,
				null);
		if (cursor != null && cursor.getCount() > 0)
			updateCacheProgress(guid, url, progress);
		else
		{
			CacheProgress cacheProgress = new CacheProgress();
			cacheProgress.setGuid(guid);
			cacheProgress.setUrl(url);
			cacheProgress.setProgress(progress);
			insertCacheProgress(cacheProgress);
		}
		if (cursor != null)
			cursor.close();
	}

	/**
	 * Replaces the class's book list: all its ClassBook rows are deleted first, then one row per
	 * entry is inserted. An empty list leaves the class with no books.
	 */
	public void replaceClassBooks(ArrayList<BookChoice> bookList, String classID)
	{
		deleteRows(TableNames.classBookTable, "classID=?",
				new String[] { classID });
		for (BookChoice book : bookList)
		{
			ContentValues choiceBooks = new ContentValues();
			choiceBooks.put("classID", classID);
			choiceBooks.put("guid", book.getGUID());
			choiceBooks.put("bookName", book.getBookName());
			insertRow(TableNames.classBookTable, choiceBooks);
		}
	}

	/**
	 * Each element of selectionArgs binds to the single msgID placeholder, so the array must hold
	 * exactly one ID; returns the number of rows removed.
	 */
	public int deleteSentMessages(String[] selectionArgs)
	{
		SQLiteDatabase db = getWritableDatabase();
		return db
				.delete(TableNames.sentTable, "msgID=?", selectionArgs);
	}

	/**
	 * Same rule as deleteSentMessages, but the one argument is a userID, which clears that user's
	 * whole Sent list.
	 */
	public int deleteSentMessagesByUser(String[] selectionArgs)
	{
		SQLiteDatabase db = getWritableDatabase();
		return db
				.delete(TableNames.sentTable, "userID=?", selectionArgs);
	}

	/**
	 * Removes every Class row whose owner is userID.
	 */
	public void deleteClassByUser(String userID)
	{
		deleteRows(TableNames.classTable, "userID=?",
				new String[] { userID });
	}

	/**
	 * Deletes Inbox rows with the one msgID in selectionArgs, for every user holding that message,
	 * and returns the count removed.
	 */
	public int deleteInboxMessages(String[] selectionArgs)
	{
		SQLiteDatabase db = getWritableDatabase();
		return db
				.delete(TableNames.inboxTable, "msgID=?", selectionArgs);
	}

	public void deleteBook(String guid)
	{
		// Removes only the Book row; cache progress rows for the same guid are cleared separately
		// through deleteCacheProgresses.
		deleteRows(TableNames.bookTable, "guid=?", new String[] { guid });
	}

	public void deleteCacheProgress(String guid, String url)
	{
		deleteRows(TableNames.cacheProgressTable, "guid=? AND url=?",
				new String[] { guid, url });
	}

	public void deleteCacheProgresses(String guid)
	{
		deleteRows(TableNames.cacheProgressTable, "guid=?",
				new String[] { guid });
	}

	/**
	 * Shared delete path. Any exception from the delete is swallowed and reported as 0 rows, so a
	 * 0 result does not tell a missing row apart from a failed statement.
	 */
	public int deleteRows(String tableName, String whereClause,
			String[] whereArgs)
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			return db.delete(tableName, whereClause, whereArgs);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * Deletes the class for this owner, then every ClassBook row for that class ID.
	 */
	public void deleteClassMemberAndBooks(String userID, String classID)
	{
		deleteRows(TableNames.classTable, "userID=? AND classID=?",
				new String[] { userID, classID });
		deleteRows(TableNames.classBookTable, "classID=?",
				new String[] { classID });
	}

	public void deleteUserDetailByClass(String userID, String classID)
	{
		deleteRows(TableNames.userDetailTable, "userID=? AND classID=?",
				new String[] { userID, classID });
	}

	/**
	 * Shared update path. Unlike deleteRows it lets exceptions propagate, and it returns the
	 * number of changed rows.
	 */
	public int updateRows(String tableName, ContentValues values,
			String whereClause, String[] whereArgs)
	{
		SQLiteDatabase db = getWritableDatabase();
		return db.update(tableName, values, whereClause, whereArgs);
	}

	/**
	 * Clears the login flag on every row that has it. Afterwards getLoginUserId returns "0" and
	 * the other login getters return their defaults.
	 */
	public void logoutUser()
	{
		ContentValues values = new ContentValues();
		values.put("isLogin", 0);
		updateRows(TableNames.userTable, values, "isLogin=?",
				new String[] { "1" });
	}

	/**
	 * Builds the AuthUser column values. On update, userID and authUserID are left out so existing
	 * rows keep them; accountType is rewritten, but with the value it was matched on.
	 */
	private ContentValues authUserToValues(AuthUser authUser, boolean isUpdate)
	{
		ContentValues values = new ContentValues();
		if (!isUpdate)
		{
			values.put("userID", authUser.getUserID());
			values.put("authUserID", authUser.getAuthUserID());
		}
		values.put("name", authUser.getName());
		values.put("account", authUser.getAccount());
		values.put("psw", authUser.getPsw());
		values.put("accountType", authUser.getAccountType());
		values.put("gender", authUser.getGender());
		values.put("imgPath", authUser.getAvatar());
		values.put("isAuthorized", authUser.isAuthorized() ? 1 : 0);
		values.put("serverURL", authUser.getServerUrl());
		return values;
	}

	private void insertAuthUser(AuthUser authUser)
	{
		ContentValues values = authUserToValues(authUser, false);
		insertRow(TableNames.authUserTable, values);
	}

	private void updateAuthUser(AuthUser authUser)
	{
		ContentValues values = authUserToValues(authUser, true);
		updateRows(TableNames.authUserTable, values,
				"userID=? AND accountType=?",
				new String[] { String.valueOf(authUser.getUserID()),
						String.valueOf(authUser.getAccountType()) });
	}

	/**
	 * On update, guid and pressID are left out, so neither changes. createDate, fileListURL and
	 * updateState are never set here: inserts leave them at their column defaults and updates
	 * leave them as stored.
	 */
	private ContentValues bookToValues(Book book, boolean isUpdate)
	{
		ContentValues values = new ContentValues();
		if (!isUpdate)
		{
			values.put("guid", book.getGUID());
			// every book comes from the app's own store, press 1 (getCompletedPressBooks)
			values.put("pressID", 1);
		}
		values.put("isbn", book.getISBN());
		values.put("bookID", book.getBookID());
		values.put("bookName", book.getBookName());
		values.put("splashImgPath", book.getSplashImagePath());
		values.put("coverImgPath", book.getCoverImagePath());
		values.put("downloadPercent", book.getDownloadPercent());
		values.put("totalSize", book.getTotalSize());
		values.put("hotPoints", book.getHotPoints());
		values.put("readedHotPoints", book.getReadedHotPoints());
		values.put("readTime", book.getReadTime());
		values.put("seriesID", book.getSeriesID());
		values.put("series", book.getSeries());
		values.put("loadState", book.getLoadState());
		values.put("lastReadIndex", book.getLastReadIndex());
		values.put("bookType", book.getBookType());
		return values;
	}

	/**
	 * Used by updateUser. On update, userID is left out because it is the match key.
	 */
	private ContentValues userToValues(User user, boolean isUpdate)
	{
		ContentValues values = new ContentValues();
		if (!isUpdate)
			values.put("userID", user.getUserID());
		values.put("nickName", user.getNickName());
		values.put("account", user.getAccount());
		values.put("psw", user.getPsw());
		values.put("accountType", user.getAccountType());
		values.put("isLogin", user.isLogin() ? 1 : 0);
		return values;
	}

	/**
	 * guid is the primary key, so inserting a guid already stored fails and insertRow returns -1;
	 * saveBookProgress checks for the row first.
	 */
	public void insertBook(Book book)
	{
		ContentValues values = bookToValues(book, false);
		insertRow(TableNames.bookTable, values);
	}

	/**
	 * Overwrites every column bookToValues fills, zero counters included; saveBookProgress is the
	 * path that keeps stored counters.
	 */
	public void updateBook(Book book)
	{
		ContentValues values = bookToValues(book, true);
		updateRows(TableNames.bookTable, values, "guid=?",
				new String[] { book.getGUID() });
	}

	/**
	 * Changes only loadState, which moves the book between the state-based queries below: 0
	 * pending, 1 downloading, 2 unfinished, and 3 completed once downloadPercent reaches 100.
	 */
	public void updateBookLoadState(String guid, int loadState)
	{
		ContentValues values = new ContentValues();
		values.put("loadState", loadState);
		updateRows(TableNames.bookTable, values, "guid=?",
				new String[] { guid });
	}

	/**
	 * Partial update: text fields are written only when non-empty and totalSize only when
	 * non-zero, so blank values from the caller never erase stored ones. loadState is always
	 * written, even when it is 0.
	 */
	public void updateBookInfo(Book book)
	{
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(book.getBookName()))
			values.put("bookName", book.getBookName());
		if (!TextUtils.isEmpty(book.getBookType()))
			values.put("bookType", book.getBookType());
		if (!TextUtils.isEmpty(book.getCoverImagePath()))
			values.put("coverImgPath", book.getCoverImagePath());
		if (book.getTotalSize() != 0)
			values.put("totalSize", book.getTotalSize());
		if (!TextUtils.isEmpty(book.getSeries()))
			values.put("series", book.getSeries());
		values.put("loadState", book.getLoadState());
		if (!TextUtils.isEmpty(book.getCreateDate()))
			values.put("createDate", book.getCreateDate());
		updateRows(TableNames.bookTable, values, "guid=?",
				new String[] { book.getGUID() });
	}

	/**
	 * Upsert by userID. A known user gets only account, psw, token, extInt1 and the login flag
	 * refreshed, through updateLoginUser; nickName, realName and accountType are set only on the
	 * first insert.
	 */
	public void saveUser(User user)
	{
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.userTable, null, "userID=?",
					new String[] { String.valueOf(user.getUserID()) }, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0)
				updateLoginUser(user);
			else
				insertUser(user);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Writes the core user row. The token goes to extStr1 and getMajordegreeId to extInt1,
	 * matching what cursorToUser and getLoginExtInt1 read back.
	 */
	public void insertUser(User user)
	{
		ContentValues values = new ContentValues();
		values.put("userID", user.getUserID());
		values.put("account", user.getAccount());
		values.put("psw", user.getPsw());
		values.put("accountType", user.getAccountType());
		values.put("nickName", user.getNickName());
		values.put("realName", user.getRealName());
		values.put("extStr1", user.getUserToken());
		values.put("extInt1", user.getMajordegreeId());
		values.put("isLogin", user.isLogin() ? 1 : 0);
		insertRow(TableNames.userTable, values);
	}

	/**
	 * Always inserts, so calling it twice for one user leaves two detail rows; updateUserDetail
	 * changes an existing row instead. The user's class ID is stored in the depID column.
	 */
	public void insertUserDetail(User user)
	{
		ContentValues values = new ContentValues();
		values.put("userID", user.getUserID());
		values.put("gender", user.getGender());
		values.put("avatar", user.getAvatar());
		values.put("provinceID", user.getProvinceID());
		values.put("provinceName", user.getProvinceName());
		values.put("cityID", user.getCityID());
		values.put("cityName", user.getCityName());
		values.put("areaID", user.getAreaID());
		values.put("areaName", user.getAreaName());
		values.put("schoolID", user.getSchoolID());
		values.put("schoolName", user.getSchoolName());
		values.put("depID", user.getClassID());
		values.put("depName", user.getDepName());
		values.put("majorName", user.getMajorName());
		values.put("teachCertificate", user.getTeachCertificate());
		insertRow(TableNames.userDetailTable, values);
	}

	/**
	 * A null userID returns false at once; otherwise the result is true when at least one detail
	 * row exists for the user.
	 */
	public boolean hasUserDetail(String userID)
	{
		if (userID == null)
			return false;
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.userDetailTable, null, "userID=?",
					new String[] { userID }, null, null, null);
			if (cursor != null)
				return cursor.moveToFirst();
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Inserts unconditionally; saveCacheProgress is the path that avoids a second row for the same
	 * guid and url.
	 */
	public void insertCacheProgress(CacheProgress cacheProgress)
	{
		ContentValues values = new ContentValues();
		values.put("url", cacheProgress.getUrl());
		values.put("progress", cacheProgress.getProgress());
		values.put("guid", cacheProgress.getGuid());
		insertRow(TableNames.cacheProgressTable, values);
	}

	/**
	 * Rewrites nickName, account, psw, accountType and the login flag on the row matching userID.
	 */
	public void updateUser(User user)
	{
		ContentValues values = userToValues(user, true);
		updateRows(TableNames.userTable, values, "userID=?",
				new String[] { user.getUserID() });
	}

	/**
	 * Changes only progress; no row is created if the guid and url pair is missing.
	 */
	public void updateCacheProgress(String guid, String url, long progress)
	{
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		updateRows(TableNames.cacheProgressTable, values, "guid=? AND url=?",
				new String[] { guid, url });
	}

	/**
	 * classID is the primary key, so inserting an ID already stored fails and insertRow returns
	 * -1; hasClass can tell beforehand.
	 */
	public void insertClass(ClassInfo classInfo, String userID)
	{
		ContentValues values = new ContentValues();
		values.put("classID", classInfo.getClassID());
		values.put("userID", userID);
		values.put("className", classInfo.getClassName());
		values.put("invitePsw", classInfo.getInvitePsw());
		values.put("classMemberNum", classInfo.getClassMemberNum());
		insertRow(TableNames.classTable, values);
	}

	/**
	 * Matches on both classID and userID. classID is written again, but with the value it was
	 * matched on.
	 */
	public void updateClassInfo(ClassInfo classInfo, String userID)
	{
		ContentValues values = new ContentValues();
		values.put("classID", classInfo.getClassID());
		values.put("userID", userID);
		values.put("className", classInfo.getClassName());
		values.put("invitePsw", classInfo.getInvitePsw());
		values.put("classMemberNum", classInfo.getClassMemberNum());
		updateRows(TableNames.classTable, values, "classID=? AND userID=?",
				new String[] { classInfo.getClassID(), userID });
	}

	/**
	 * True when the class exists for this owner; a class stored under another userID gives false.
	 */
	public boolean hasClass(String classID, String userID)
	{
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.classTable, null,
					"classID=? AND userID=?", new String[] { classID, userID },
					null, null, null);
			if (cursor != null && cursor.getCount() > 0)
				return true;
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Inserts one row per message, each tagged with userID and hasRead 0. A single ContentValues
	 * is reused, but every key is put again on each pass, so no value carries over between
	 * messages. No existing msgID is checked, and the result is 1 however many rows were written.
	 */
	public long insertMessages(String tableName, List<Message> inboxMessage,
			String userID)
	{
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < inboxMessage.size(); i++)
		{
			values.put("msgID", inboxMessage.get(i).getMessageID());
			values.put("msgTitle", inboxMessage.get(i).getMessageTitle());
			values.put("msgURL", inboxMessage.get(i).getMessageUrl());
			values.put("msgIcon", inboxMessage.get(i).getmUserAvatar());
			// A date that cannot be parsed is stored as 0 because parseTimeToMillis falls back to
			// 0.
			values.put("createTime",
					parseTimeToMillis(inboxMessage.get(i).getCreateDate()));
			values.put("authorName ", inboxMessage.get(i).getCreaterName());
			values.put("authorType ", inboxMessage.get(i).getCreaterType());
			values.put("hasRead", 0);
			values.put("userID", userID);
			db.insert(tableName, null, values);
		}
		return 1;
	}

	/**
	 * Works like insertMessages for the Sent table: one row per message under userID, one reused
	 * ContentValues, and a result of 1 regardless of outcome.
	 */
	public long insertSentMessages(String tableName,
			List<MessageSent> sentMessage, String userID)
	{
		SQLiteDatabase db = null;
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		for (int i = 0; i < sentMessage.size(); i++)
		{
			values.put("msgID", sentMessage.get(i).getMsgSentID());
			values.put("msgTitle", sentMessage.get(i).getMsgTitle());
			values.put("msgURL", sentMessage.get(i).getMsgURL());
			values.put("msgIcon", sentMessage.get(i).getMsgIcon());
			values.put("createTime",
					parseTimeToMillis(sentMessage.get(i).getCreateTime()));
			values.put("upNum ", sentMessage.get(i).getUpNum());
			values.put("commentNum", sentMessage.get(i).getCommentNum());
			values.put("userID", userID);
			db.insert(tableName, null, values);
		}
		return 1;
	}

	/**
	 * Marks every Inbox row with this msgID as read, whichever user it belongs to.
	 */
	public void markMessageRead(Message message)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("hasRead", 1);
		db.update(TableNames.inboxTable, values, "msgID=?",
				new String[] { message.getMessageID() });
	}

	/**
	 * Shared insert path. It returns the new row ID, or -1 when the insert fails, as
	 * SQLiteDatabase.insert does.
	 */
	public long insertRow(String tableName, ContentValues values)
	{
		SQLiteDatabase db = getWritableDatabase();
		return db.insert(tableName, null, values);
	}

	/**
	 * Refreshes only login-related columns on an existing user; names and account type keep their
	 * stored values.
	 */
	public void updateLoginUser(User user)
	{
		ContentValues values = new ContentValues();
		values.put("account", user.getAccount());
		values.put("psw", user.getPsw());
		values.put("extStr1", user.getUserToken());
		values.put("extInt1", user.getMajordegreeId());
		values.put("isLogin", user.isLogin() ? 1 : 0);
		updateRows(TableNames.userTable, values, "userID=?",
				new String[] { user.getUserID() });
	}
	
	/**
	 * Rewrites every detail column on this user's rows. A user with no detail row gets nothing
	 * created.
	 */
	public void updateUserDetail(User user)
	{
		ContentValues values = new ContentValues();
		values.put("userID", user.getUserID());
		values.put("gender", user.getGender());
		values.put("avatar", user.getAvatar());
		values.put("provinceID", user.getProvinceID());
		values.put("provinceName", user.getProvinceName());
		values.put("cityID", user.getCityID());
		values.put("cityName", user.getCityName());
		values.put("areaID", user.getAreaID());
		values.put("areaName", user.getAreaName());
		values.put("schoolID", user.getSchoolID());
		values.put("schoolName", user.getSchoolName());
		values.put("depID", user.getClassID());
		values.put("depName", user.getDepName());
		values.put("majorName", user.getMajorName());
		values.put("teachCertificate", user.getTeachCertificate());
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { user.getUserID() });
	}
	
	/**
	 * Targets the logged-in user. With nobody logged in the ID is "0", which matches only a user
	 * stored under that ID.
	 */
	public void updateLoginAvatar(String loginAvatar)
	{
		ContentValues values = new ContentValues();
		values.put("avatar", loginAvatar);
		String loginUserID = getLoginUserId();
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { loginUserID });
	}
	
	/**
	 * Matches by the login flag rather than by ID, so every row flagged as logged in is renamed.
	 */
	public void updateLoginUserNickName(String loginNickName)
	{
		ContentValues values = new ContentValues();
		values.put("nickName", loginNickName);
		updateRows(TableNames.userTable, values,
				"isLogin=?",
				new String[] { "1" });
	}

	/**
	 * Stores the user's class ID in depID, the same mapping cursorToUser reverses.
	 */
	public void updateUserDepId(User user)
	{
		ContentValues values = new ContentValues();
		values.put("userID", user.getUserID());
		values.put("depID", user.getClassID());
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { user.getUserID() });
	}

	/**
	 * Inserts a new UserDetail row with only userID and depID set. The other columns take their
	 * defaults, and existing rows are not touched.
	 */
	public void updateDepId(String depID, String userID)
	{
		ContentValues values = new ContentValues();
		values.put("depID", depID);
		values.put("userID", userID);
		insertRow(TableNames.userDetailTable, values);
	}

	/**
	 * Writes depName and majorName on the logged-in user's detail rows, found through
	 * getLoginUserId.
	 */
	public void updateMajor(String depName, String majorName)
	{
		ContentValues values = new ContentValues();
		values.put("depName", depName);
		values.put("majorName", majorName);
		String loginUserID = getLoginUserId();
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { loginUserID });
	}

	/**
	 * schoolID arrives as an int, but the column is VARCHAR, so SQLite's column affinity stores it
	 * as text; cursorToUser reads it back with getString.
	 */
	public void updateSchool(String schoolName, int schoolID)
	{
		ContentValues values = new ContentValues();
		values.put("schoolName", schoolName);
		values.put("schoolID", schoolID);
		String loginUserID = getLoginUserId();
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { loginUserID });
	}

	/**
	 * Returns extInt1 of the logged-in user, or 1 when nobody is logged in.
	 */
	public int getLoginExtInt1()
	{
		Cursor cursor = null;
		try
		{
			int extInt1 = 1;
			cursor = queryRows(TableNames.userTable,
					new String[] { "extInt1" }, "isLogin=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				extInt1 = cursor.getInt(0);
			return extInt1;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Matches on url alone, ignoring guid, and returns the first matching row's progress; 0 when
	 * none is stored.
	 */
	public long getCacheProgressValue(String url)
	{
		Cursor cursor = null;
		try
		{
			cursor = queryRows(TableNames.cacheProgressTable,
					new String[] { "progress" }, "url=?",
					new String[] { url }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getLong(0);
			return 0;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Parses the pattern year/month/day then H:m:s in the device's default time zone; the
	 * single-letter hour, minute and second fields accept one-digit or two-digit values. Text that
	 * fails to parse logs a stack trace and gives 0.
	 */
	public long parseTimeToMillis(String dateStr)
	{
		long ms = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd H:m:s", Locale.US);
		try
		{
			ms = df.parse(dateStr).getTime();

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return ms;
	}

	/**
	 * realName of the logged-in user, or null when nobody is logged in.
	 */
	public String getLoginRealName()
	{
		Cursor cursor = null;
		try
		{
			String loginRealName = null;
			cursor = queryRows(TableNames.userTable,
					new String[] { "realName" }, "isLogin=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				loginRealName = cursor.getString(cursor
						.getColumnIndex("realName"));
			return loginRealName;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Works in two steps: it finds the logged-in ID, then reads avatar from UserDetail. Returns
	 * null when no detail row matches.
	 */
	public String getLoginAvatar()
	{
		Cursor cursor = null;
		String avatar = null;
		String userID = getLoginUserId();
		if(userID != null)
		{
			try
			{
				cursor = queryRows(TableNames.userDetailTable,
						new String[] { "avatar" }, "userID=?",
						new String[] { userID }, null, null, null);
				if (cursor != null && cursor.moveToFirst())
					avatar = cursor.getString(cursor
							.getColumnIndex("avatar"));
			}
			finally
			{
				if (cursor != null)
					cursor.close();
			}
		}
		return avatar;
	}

	/**
	 * "0" stands for no logged-in user, and several update methods pass it straight into their
	 * where clause.
	 */
	public String getLoginUserId()
	{
		Cursor cursor = null;
		try
		{
			String loginUserID = "0";
			cursor = queryRows(TableNames.userTable,
					new String[] { "userID" }, "isLogin=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				loginUserID = cursor.getString(0);
			return loginUserID;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Falls back to 1 when nobody is logged in.
	 */
	public int getLoginAccountType()
	{
		Cursor cursor = null;
		int accountType = 1;
		try
		{
			cursor = queryRows(TableNames.userTable,
					new String[] { "accountType" }, "isLogin=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				accountType = cursor.getInt(0);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return accountType;
	}

	/**
	 * moveToNext from the starting position lands on the first row. Returns a two-element array of
	 * account then psw, or null when nobody is logged in.
	 */
	public String[] getLoginAccountAndPsw()
	{
		Cursor cursor = null;
		String[] loginAccountAndPsw = null;
		try
		{
			cursor = queryRows(TableNames.userTable, new String[] { "account",
					"psw" }, "isLogin=?", new String[] { "1" }, null, null,
					null);
			if (cursor != null && cursor.moveToNext())
			{
				loginAccountAndPsw = new String[] {
						cursor.getString(cursor.getColumnIndex("account")),
						cursor.getString(cursor.getColumnIndex("psw")) };
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return loginAccountAndPsw;
	}

	/**
	 * psw of the logged-in user, or null when there is none.
	 */
	public String getLoginPsw()
	{
		Cursor cursor = null;
		String loginPsw = null;
		try
		{
			cursor = queryRows(TableNames.userTable, new String[] { "psw" },
					"isLogin=?", new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				loginPsw = cursor.getString(cursor.getColumnIndex("psw"));
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return loginPsw;
	}

	/**
	 * First confirms that a logged-in row exists, then runs an inner join of User and UserDetail
	 * on userID. A logged-in user without a detail row therefore yields null, and so does any
	 * exception.
	 */
	public User getLoginUser()
	{
		Cursor cursor = null;
		User user = null;
		try
		{
			cursor = queryRows(TableNames.userTable, null, "isLogin=?",
					new String[] { "1" }, null, null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				// The first cursor is closed before its variable is reused for the join, so
				// finally only has the second cursor left to close.
				if (cursor != null)
				{
					cursor.close();
				}
				StringBuffer sbSql = new StringBuffer();
				sbSql.append("SELECT * FROM ");
				sbSql.append(TableNames.userTable);
				sbSql.append(" a");
				sbSql.append(",");
				sbSql.append(TableNames.userDetailTable);
				sbSql.append(" b ");
				sbSql.append("WHERE a.userID=b.userID AND isLogin=1");
				MxrLog.debug("getUserIfExist sql:" + sbSql.toString());
				cursor = rawQuery2(sbSql.toString(), null);
				if (cursor != null && cursor.moveToFirst())
					user = cursorToUser(cursor);
			}
		}
		catch (Exception e)
		{
			user = null;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return user;
	}

	/**
	 * Rewrites psw on every row flagged as logged in.
	 */
	public void updateLoginPsw(String loginPsw)
	{
		ContentValues values = new ContentValues();
		values.put("psw", loginPsw);
		updateRows(TableNames.userTable, values, "isLogin=?",
				new String[] { "1" });
	}

	/**
	 * Matches on classID alone; as the primary key it selects at most one row, whoever owns it.
	 */
	public void updateClassMemberNum(String classID, int classMemberNum)
	{
		ContentValues values = new ContentValues();
		values.put("classMemberNum", classMemberNum);
		updateRows(TableNames.classTable, values, "classID=?",
				new String[] { classID });
	}

	/**
	 * Same change as updateClassMemberNum, but the owner must also match.
	 */
	public void updateClassMemberNumByUser(String classID, String userID,
			int classMemberNum)
	{
		ContentValues values = new ContentValues();
		values.put("classMemberNum", classMemberNum);
		updateRows(TableNames.classTable, values, "classID=? AND userID=?",
				new String[] { classID, userID });
	}

	/**
	 * Writes extInt1 on the logged-in user's row, the column getLoginExtInt1 reads.
	 */
	public void updateCurrentUserExtInt(int extInt)
	{
		ContentValues values = new ContentValues();
		values.put("extInt1", extInt);
		String loginUserID = getLoginUserId();
		updateRows(TableNames.userTable, values, "userID=?",
				new String[] { loginUserID });
	}
	
	/**
	 * The class ID goes into depID of the logged-in user's detail rows.
	 */
	public void updateLoginDepId(String classID)
	{
		ContentValues values = new ContentValues();
		values.put("depID", classID);
		String loginUserID = getLoginUserId();
		updateRows(TableNames.userDetailTable, values, "userID=?",
				new String[] { loginUserID });
	}

	/**
	 * type picks one change: 1 renames the class, 3 changes invitePsw, 2 replaces the class's
	 * books from classInfo's book list; any other value does nothing. For type 2, a null list
	 * keeps the stored books, while an empty list clears them.
	 */
	public void updateClassInfoByType(String userID, String classID, int type,
			ClassInfo classInfo)
	{
		ContentValues values = new ContentValues();
		if (type == 1)
		{
			values.put("className", classInfo.getClassName());
			updateRows(TableNames.classTable, values, "userID=? AND classID=?",
					new String[] { userID, classID });
		}
		else if (type == 3)
		{
			values.put("invitePsw", classInfo.getInvitePsw());
			updateRows(TableNames.classTable, values, "userID=? AND classID=?",
					new String[] { userID, classID });
		}
		else if (type == 2) // 更新班级书籍
		{
			ArrayList<Book> bookList = classInfo.getBookList();
			if (bookList != null)
			{
				deleteRows(TableNames.classBookTable, "classID=?",
						new String[] { classID });
				ContentValues cv = null;
				for (Book book : bookList)
				{
					cv = new ContentValues();
					cv.put("classID", classID);
					cv.put("guid", book.getGUID());
					cv.put("bookName", book.getBookName());
					insertRow(TableNames.classBookTable, cv);
				}
			}
		}
	}

	/**
	 * Renames only when both classID and userID match.
	 */
	public void updateClassName(String className, String classID, String userID)
	{
		ContentValues values = new ContentValues();
		values.put("className", className);
		updateRows(TableNames.classTable, values, "classID=? AND userID=?",
				new String[] { classID, userID });
	}

	/**
	 * Sets invitePsw only when both classID and userID match.
	 */
	public void updateClassInvitePsw(String invitePsw, String classID,
			String userID)
	{
		ContentValues values = new ContentValues();
		values.put("invitePsw", invitePsw);
		updateRows(TableNames.classTable, values, "classID=? AND userID=?",
				new String[] { classID, userID });
	}

	/**
	 * Returns null when no row has this guid.
	 */
	public Book getBookByGuid(String guid)
	{
		Cursor cursor = null;
		Book book = null;
		try
		{
			cursor = queryRows(TableNames.bookTable, null, "guid=?",
					new String[] { guid }, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				book = cursorToBook(cursor);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return book;
	}

	/**
	 * Returns null rather than an empty list when nothing matches, so callers must check for null;
	 * a null whereClause selects every book.
	 */
	public List<Book> queryBooks(String whereClause, String[] selectionArgs,
			String orderBy)
	{
		Cursor cursor = null;
		List<Book> bookList = null;
		try
		{
			cursor = queryRows(TableNames.bookTable, null, whereClause,
					selectionArgs, null, null, orderBy);
			if (cursor.moveToFirst())
			{
				bookList = new ArrayList<Book>();
				do
				{
					Book book = cursorToBook(cursor);
					bookList.add(book);
				}
				while (cursor.moveToNext());
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return bookList;
	}

	/**
	 * Unlike queryBooks, this always returns a list, empty when there are no rows. Messages come
	 * newest first by createTime, which is turned back into display text by formatMessageTime.
	 */
	public List<Message> getMessages(String tableName, String userID)
	{
		List<Message> messageList = new ArrayList<Message>();
		Cursor cursor = queryRows(tableName, null, "userID=?",
				new String[] { String.valueOf(userID) }, null, null,
				"createTime desc");
		if (cursor != null && cursor.moveToFirst())
		{
			do
			{
				Message msg = new Message();
				msg.setMessageID(cursor.getString(cursor
						.getColumnIndex("msgID")));
				msg.setmUserAvatar(cursor.getString(cursor
						.getColumnIndex("msgIcon")));
				msg.setCreaterName(cursor.getString(cursor
						.getColumnIndex("authorName")));
				msg.setCreaterType(cursor.getString(cursor
						.getColumnIndex("authorType")));
				msg.setMessageTitle(cursor.getString(cursor
						.getColumnIndex("msgTitle")));
				msg.setMessageUrl(cursor.getString(cursor
						.getColumnIndex("msgURL")));
				msg.setCreateDate(formatMessageTime(cursor.getLong(cursor
						.getColumnIndex("createTime"))));
				msg.setHasread(cursor.getInt(cursor.getColumnIndex("hasRead")));
				messageList.add(msg);
			}
			while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return messageList;
	}

	/**
	 * Reads columns by name, so it needs a cursor over every Book column, as queryRows with null
	 * columns provides; a missing column makes getColumnIndex return -1.
	 */
	private Book cursorToBook(Cursor cursor)
	{
		Book book;
		String guid = cursor.getString(cursor.getColumnIndex("guid"));
		String isbn = cursor.getString(cursor.getColumnIndex("isbn"));
		String bookID = cursor.getString(cursor.getColumnIndex("bookID"));
		String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
		String splashImagePath = cursor.getString(cursor
				.getColumnIndex("splashImgPath"));
		String coverImagePath = cursor.getString(cursor
				.getColumnIndex("coverImgPath"));
		float downloadPercent = cursor.getFloat(cursor
				.getColumnIndex("downloadPercent"));
		long totalSize = cursor.getLong(cursor.getColumnIndex("totalSize"));
		int hotPoints = cursor.getInt(cursor.getColumnIndex("hotPoints"));
		int readedHotPoints = cursor.getInt(cursor
				.getColumnIndex("readedHotPoints"));
		long readTime = cursor.getLong(cursor.getColumnIndex("readTime"));
		int seriesID = cursor.getInt(cursor.getColumnIndex("seriesID"));
		String series = cursor.getString(cursor.getColumnIndex("series"));
		int loadState = cursor.getInt(cursor.getColumnIndex("loadState"));
		int lastReadIndex = cursor.getInt(cursor
				.getColumnIndex("lastReadIndex"));
		String bookType = cursor.getString(cursor.getColumnIndex("bookType"));
		String createDate = cursor.getString(cursor
				.getColumnIndex("createDate"));
		String fileListURL = cursor
				.getString(cursor.getColumnIndex("fileListURL"));
		book = new Book();
		book.setGUID(guid);
		book.setISBN(isbn);
		book.setBookID(bookID);
		book.setBookName(bookName);
		book.setSplashImagePath(splashImagePath);
		book.setCoverImagePath(coverImagePath);
		book.setDownloadPercent(downloadPercent);
		book.setTotalSize(totalSize);
		book.setHotPoints(hotPoints);
		book.setReadedHotPoints(readedHotPoints);
		book.setReadTime(readTime);
		book.setSeriesID(seriesID);
		book.setSeries(series);
		book.setLoadState(loadState);
		book.setLastReadIndex(lastReadIndex);
		book.setBookType(bookType);
		book.setCreateDate(createDate);
		book.setFileListURL(fileListURL);
		return book;
	}

	/**
	 * Raw SQL on the readable database; the caller owns the cursor and must close it.
	 */
	public Cursor rawQuery2(String sql, String[] selectionArgs)
	{
		SQLiteDatabase db = getReadableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

	/**
	 * All table reads in this class go through here. The caller owns the returned cursor and must
	 * close it.
	 */
	public Cursor queryRows(String tableName, String[] columns,
			String whereClause, String[] selectionArgs, String groupBy,
			String having, String orderBy)
	{
		SQLiteDatabase db = getReadableDatabase();
		return db.query(tableName, columns, whereClause, selectionArgs,
				groupBy, having, orderBy);
	}

	/**
	 * Since classID is the primary key, the loop runs at most once. The class's books are loaded
	 * too, through getClassBooks. Returns null when the class is not found for this owner.
	 */
	public ClassInfo getClassInfo(String userID, String classID)
	{
		Cursor cursor = null;
		ClassInfo classInfo = null;
		cursor = queryRows(TableNames.classTable, null,
				"userID=? And classID=?", new String[] { userID, classID },
				null, null, null);
		if (cursor.moveToFirst())
		{
			do
			{
				classInfo = new ClassInfo();
				String classID1 = cursor.getString(cursor
						.getColumnIndex("classID"));
				String className = cursor.getString(cursor
						.getColumnIndex("className"));
				String invitePsw = cursor.getString(cursor
						.getColumnIndex("invitePsw"));
				int classMemberNum = cursor.getInt(cursor
						.getColumnIndex("classMemberNum"));
				ArrayList<Book> bookList = getClassBooks(classID1);
				classInfo.setClassID(classID1);
				classInfo.setClassName(className);
				classInfo.setInvitePsw(invitePsw);
				classInfo.setClassMemberNum(classMemberNum);
				classInfo.setBookList(bookList);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return classInfo;
	}

	/**
	 * Unlike getClassInfo, this does not load books. Returns null when the user owns no class.
	 */
	public ArrayList<ClassInfo> getClassesByUser(String userID)
	{
		ArrayList<ClassInfo> classList = null;
		Cursor cursor = queryRows(TableNames.classTable, null, "userID=?",
				new String[] { userID }, null, null, null);
		if (cursor.moveToFirst())
		{
			classList = new ArrayList<ClassInfo>();
			do
			{
				ClassInfo classInfo = new ClassInfo();
				String classID = cursor.getString(cursor
						.getColumnIndex("classID"));
				String className = cursor.getString(cursor
						.getColumnIndex("className"));
				String invitePsw = cursor.getString(cursor
						.getColumnIndex("invitePsw"));
				int classMemberNum = cursor.getInt(cursor
						.getColumnIndex("classMemberNum"));
				classInfo.setClassID(classID);
				classInfo.setClassName(className);
				classInfo.setInvitePsw(invitePsw);
				classInfo.setClassMemberNum(classMemberNum);
				classList.add(classInfo);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return classList;
	}

	/**
	 * Each Book gets only guid and bookName. Returns null when the class has no books.
	 */
	public ArrayList<Book> getClassBooks(String classID)
	{
		Cursor cursor = null;
		ArrayList<Book> bookList = null;
		cursor = queryRows(TableNames.classBookTable, null, "classID=?",
				new String[] { classID }, null, null, null);
		if (cursor.moveToFirst())
		{
			bookList = new ArrayList<Book>();
			do
			{
				Book book = null;
				String guid = cursor.getString(cursor.getColumnIndex("guid"));
				String bookName = cursor.getString(cursor
						.getColumnIndex("bookName"));
				book = new Book();
				book.setGUID(guid);
				book.setBookName(bookName);
				bookList.add(book);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return bookList;
	}

	/**
	 * Books in state 0, oldest readTime first; null when there are none.
	 */
	public List<Book> getPendingBooks()
	{
		// 等待下载的书籍
		String selection = "(downloadPercent < 100) and " + "(loadState = 0)";
		return queryBooks(selection, null, "readTime");
	}

	/**
	 * Books in state 2, most recent readTime first.
	 */
	public List<Book> getUnfinishedLoadingBooks()
	{
		String whereClause = "(downloadPercent<100) and " + "(loadState=2)";
		return queryBooks(whereClause, null, "readTime desc");
	}

	/**
	 * Builds the download list. At most one book in loadState 2, the one with the earliest
	 * readTime, comes first; then every book in state 1 or 0 follows in readTime order. Each entry
	 * has preview set to false.
	 */
	public List<LoadInfor> getLoadInfos()
	{
		Cursor cursor = null;
		List<LoadInfor> infos = new ArrayList<LoadInfor>();
		try
		{
			String selection = "downloadPercent < 100 AND loadState=2";
			cursor = queryRows(TableNames.bookTable, null, selection, null,
					null, null, "readTime");
			if (cursor.moveToFirst())
			{
				String bookGUID = cursor.getString(cursor
						.getColumnIndex("guid"));
				String bookName = cursor.getString(cursor
						.getColumnIndex("bookName"));
				long totalSize = cursor.getLong(cursor
						.getColumnIndex("totalSize"));
				int readState = cursor.getInt(cursor
						.getColumnIndex("loadState"));
				LoadInfor loadInfor = new LoadInfor();
				loadInfor.setBookGUID(bookGUID);
				loadInfor.setBookName(bookName);
				loadInfor.setBookSize(totalSize);
				loadInfor.setLoadState(readState);
				loadInfor.setPreview(false);
				infos.add(loadInfor);
			}

			// The first cursor is closed before its variable is reused; finally then closes the
			// second one.
			cursor.close();
			selection = "downloadPercent < 100 AND (loadState=1 OR loadState=0)";
			cursor = queryRows(TableNames.bookTable, null, selection, null,
					null, null, "readTime");
			if (cursor.moveToFirst())
			{
				do
				{
					String bookGUID = cursor.getString(cursor
							.getColumnIndex("guid"));
					String bookName = cursor.getString(cursor
							.getColumnIndex("bookName"));
					long totalSize = cursor.getLong(cursor
							.getColumnIndex("totalSize"));
					int readState = cursor.getInt(cursor
							.getColumnIndex("loadState"));
					LoadInfor loadInfor = new LoadInfor();
					loadInfor.setBookGUID(bookGUID);
					loadInfor.setBookName(bookName);
					loadInfor.setBookSize(totalSize);
					loadInfor.setLoadState(readState);
					loadInfor.setPreview(false);
					infos.add(loadInfor);
				}
				while (cursor.moveToNext());
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return infos;
	}

	/**
	 * Fully downloaded books in state 3, most recent readTime first.
	 */
	public List<Book> getCompletedBooks()
	{
		String whereClause = "downloadPercent>=100 AND loadState = 3";
		return queryBooks(whereClause, null, "readTime desc");
	}

	/**
	 * Every stored book, least recently read first.
	 */
	public List<Book> getAllBooksByReadTime()
	{
		return queryBooks(null, null, "readTime asc");
	}

	/**
	 * Same as getCompletedBooks but limited to pressID 1, the value bookToValues writes on insert.
	 */
	public List<Book> getCompletedPressBooks()
	{
		String whereClause = "downloadPercent>=100 AND loadState = 3 AND pressID=1";
		return queryBooks(whereClause, null, "readTime desc");
	}

	/**
	 * Books in state 1 that are not yet at 100 percent, newest readTime first.
	 */
	public List<Book> getDownloadingBooks()
	{
		String selection = "(downloadPercent<100) and " + "(loadState=1)";
		return queryBooks(selection, null, "readTime desc");
	}

	/**
	 * Returns a list that is empty when there are no rows, newest first, with createTime formatted
	 * for display.
	 */
	public List<MessageSent> getSentMessages(String tableName, String userID)
	{
		List<MessageSent> sentMessageList = new ArrayList<MessageSent>();
		Cursor cursor = queryRows(tableName, null, "userID=?",
				new String[] { String.valueOf(userID) }, null, null,
				"createTime desc");

		if (cursor.moveToFirst())
		{
			do
			{
				MessageSent msgSent = new MessageSent();
				msgSent.setMsgSentID(cursor.getString(cursor
						.getColumnIndex("msgID")));
				msgSent.setMsgIcon(cursor.getString(cursor
						.getColumnIndex("msgIcon")));
				msgSent.setUpNum(cursor.getInt(cursor.getColumnIndex("upNum")));
				msgSent.setCommentNum(cursor.getInt(cursor
						.getColumnIndex("commentNum")));
				msgSent.setMsgTitle(cursor.getString(cursor
						.getColumnIndex("msgTitle")));
				msgSent.setMsgURL(cursor.getString(cursor
						.getColumnIndex("msgURL")));
				msgSent.setCreateTime(formatMessageTime(cursor.getLong(cursor
						.getColumnIndex("createTime"))));
				sentMessageList.add(msgSent);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return sentMessageList;
	}

	/**
	 * isNew 1 maps to true; 0, NULL or any other value maps to false. The pressID, bookISBN and
	 * bookPress columns are not copied.
	 */
	private StoreBook cursorToStoreBook(Cursor cursor)
	{
		StoreBook book;
		String bookID = cursor.getString(cursor.getColumnIndex("bookID"));
		String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
		String guid = cursor.getString(cursor.getColumnIndex("guid"));
		String bookIconPath = cursor.getString(cursor
				.getColumnIndex("bookIconPath"));
		String bookSize = cursor.getString(cursor.getColumnIndex("bookSize"));
		String bookPublisher = cursor.getString(cursor
				.getColumnIndex("bookPublisher"));
		int isNew = cursor.getInt(cursor.getColumnIndex("isNew"));
		book = new StoreBook();
		book.setBookId(bookID);
		book.setBookName(bookName);
		book.setGUID(guid);
		book.setBookIconPath(bookIconPath);
		book.setBookSize(bookSize);
		book.setPublisher(bookPublisher);
		if (isNew == 1)
			book.setIsNew(true);
		else
			book.setIsNew(false);
		return book;
	}

	/**
	 * Expects the joined User and UserDetail columns from getLoginUser. depID goes to setClassID
	 * and extInt1 to setMajordegreeId, mirroring how they were written.
	 */
	private User cursorToUser(Cursor cursor)
	{
		String userID = cursor.getString(cursor.getColumnIndex("userID"));
		String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
		String realName = cursor.getString(cursor.getColumnIndex("realName"));
		String account = cursor.getString(cursor.getColumnIndex("account"));
		String psw = cursor.getString(cursor.getColumnIndex("psw"));
		int accountType = cursor.getInt(cursor.getColumnIndex("accountType"));
		String teachCertificate = cursor.getString(cursor.getColumnIndex("teachCertificate"));
		int loginState = cursor.getInt(cursor.getColumnIndex("isLogin"));
		String schooleID = cursor.getString(cursor.getColumnIndex("schoolID"));
		String schoolName = cursor.getString(cursor.getColumnIndex("schoolName"));
		String depID = cursor.getString(cursor.getColumnIndex("depID"));
		String depName = cursor.getString(cursor.getColumnIndex("depName"));
		String majorName = cursor.getString(cursor.getColumnIndex("majorName"));
		int majorDegreeID = cursor.getInt(cursor.getColumnIndex("extInt1"));
		User user = new User();
		user.setUserID(userID);
		user.setNickName(nickName);
		user.setRealName(realName);
		user.setAccount(account);
		user.setPsw(psw);
		user.setTeachCertificate(teachCertificate);
		user.setSchoolName(schoolName);
		user.setDepName(depName);
		user.setMajorName(majorName);
		user.setAccountType(accountType);
		user.setSchoolID(schooleID);
		user.setClassID(depID);
		user.setMajordegreeId(majorDegreeID);
		user.setLogin(loginState == 1 ? true : false);
		return user;
	}

	/**
	 * Returns every url and progress pair stored for the guid, or null when there are none.
	 */
	public List<CacheProgress> getCacheProgresses(String guid)
	{
		Cursor cursor = null;
		List<CacheProgress> cacheProgresses = null;
		cursor = queryRows(TableNames.cacheProgressTable, null, "guid=?",
				new String[] { guid }, null, null, null);
		if (cursor.moveToFirst())
		{
			cacheProgresses = new ArrayList<CacheProgress>();
			do
			{
				String url = cursor.getString(cursor.getColumnIndex("url"));
				long progress = cursor.getLong(cursor
						.getColumnIndex("progress"));
				CacheProgress cacheProgress = new CacheProgress();
				cacheProgress.setGuid(guid);
				cacheProgress.setUrl(url);
				cacheProgress.setProgress(progress);
				cacheProgresses.add(cacheProgress);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return cacheProgresses;

	}

	/**
	 * Reads the LatestBook table. An empty or "0" pressID drops the press filter. Returns null
	 * when there are no rows.
	 */
	public List<StoreBook> getPopularBooksByPress(String pressID)
	{
		Cursor cursor = null;
		List<StoreBook> popularBookList = null;
		if(!TextUtils.isEmpty(pressID) && !pressID.equals("0"))
		{
			cursor = queryRows(TableNames.latestBookTable, null, "pressID=?",
					new String[] { pressID }, null, null, null);			
		}
		else
		{
			cursor = queryRows(TableNames.latestBookTable, null, null,
					null, null, null, null);			
		}

		if (cursor.moveToFirst())
		{
			popularBookList = new ArrayList<StoreBook>();
			do
			{
				StoreBook book = cursorToStoreBook(cursor);
				popularBookList.add(book);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return popularBookList;
	}

	/**
	 * Reads the PopularBook table, with the same pressID rule and null result as
	 * getPopularBooksByPress.
	 */
	public List<StoreBook> getRecommendBooksByPress(String pressID)
	{
		Cursor cursor = null;
		List<StoreBook> recomBookList = null;
		if (!TextUtils.isEmpty(pressID) && !pressID.equals("0"))
		{
			cursor = queryRows(TableNames.popularBookTable, null, "pressID=?",
					new String[] { pressID }, null, null, null);			
		}
		else
		{
			cursor = queryRows(TableNames.popularBookTable, null, null,
					null, null, null, null);			
		}

		if (cursor.moveToFirst())
		{
			recomBookList = new ArrayList<StoreBook>();
			do
			{
				StoreBook book = cursorToStoreBook(cursor);
				recomBookList.add(book);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return recomBookList;
	}

	/**
	 * Formats epoch milliseconds for message lists, as either a yyyy-MM-dd date or an HH:mm time.
	 */
	public String formatMessageTime(long startTime)
	{
		String formatTime = null;
		Date curDate = new Date();
		Date startDate = new Date(startTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.US);
		try
		{
			// Messages from before today show the date, later ones the time
			long subDate = sdf.parse(sdf.format(curDate)).getTime() - startTime;
			// Midnight of today is found by formatting now as a date and parsing it back;
			// subtracting startTime gives zero or more for anything at or before midnight.
			// Example: a message stamped 09:30 today gives a negative gap and shows 09:30, while
			// one from 23:00 the day before gives a positive gap and shows its date. A message at
			// exactly midnight shows the date.
			if (subDate >= 0)
				formatTime = sdf.format(startDate);
			else
				formatTime = sdf1.format(startDate);
		}
		catch (ParseException e)
		{
			// If the reparse fails, the method returns null.
			e.printStackTrace();
		}
		return formatTime;
	}

}
