package com.syviria.easylesson.util;

/**
 * Database table names
 * 
 * @ClassName: TableNames
 * @Description: Database table names
 */
public class TableNames {
	/** user table name */
	public static String userTable = "User";

	/** user detail info table name */
	public static String userDetailTable = "UserDetail";

	/** user statistics info table name */
	public static String userStatisticsTable = "UserStatistics";

	/** auth user table name */
	public static String authUserTable = "AuthUser";

	/** latest book table name */
	public static String latestBookTable = "LatestBook";

	/** book table name */
	public static String bookTable = "Book";

	/** recommend book table name */
	public static String recommendBookTable = "RecommendBook";

	/** popular book table name */
	public static String popularBookTable = "PopularBook";

	/** book detail table name */
	public static String bookDetailTable = "BookDetail";

	/** cache progress table name */
	public static String cacheProgressTable = "CacheProgress";

	/** inbox table name */
	public static String inboxTable = "Inbox";

	/** sent table name */
	public static String sentTable = "Sent";

	/** Class table name */
	public static String classTable = "Class";

	/** ClassBook table name */
	public static String classBookTable = "ClassBook";

	/** ClassMember table name */
	public static String classMemberTable = "ClassMember";

	/** BookChapter table name */
	public static String bookChapterTable = "BookChapter";

	/** ChapterSection table name */
	public static String chapterSectionTable = "ChapterSection";

	/** StudentScore table name */
	public static String studentScoreTable = "StudentScore";
}
