/*
 * Holds static database settings; DatabaseHelper reads schemaDir to find its SQL scripts in the
 * app's assets.
 */
package com.solnotec.db;

public final class DatabaseConfig {

	public static final int version = 1;
	
	public static final String databaseName = "test.db";

	/**
	 * 当前的版本
	 */
	public static int currentVersion = -1;
	
	/**
	 * 数据库sql脚本目录
	 */
	public static final String schemaDir = "schema";
	
}
