/*
 * Keeps two SQLite databases behind one lazily built shared instance. cookie.db is created and
 * versioned by the inner helper and holds HTTP cookies, the user's cars, their violation records
 * and service reminders. cars.sqlite is opened from the app's database directory and holds
 * reference data such as cities, weather cities, car brands, insurers and driving-restriction
 * rules. Callers pass one of the public SQL constants and its arguments to a query method, which
 * walks the cursor and maps each row by column name into a model object. Reference-data save
 * methods look each item up, then update or insert it, and afterwards write the given data version
 * into the matching PlistTable row.
 */
package com.dalribex.chexian.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalribex.chexian.App;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.request.PlistVersionInfoModel;
import com.dalribex.chexian.http.response.CarGroup;
import com.dalribex.chexian.http.response.CarInfoModel;
import com.dalribex.chexian.http.response.CarModel;
import com.dalribex.chexian.http.response.City;
import com.dalribex.chexian.http.response.DateRule;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.http.response.LimtRule;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.ServiceRemindModel;
import com.dalribex.chexian.http.response.ViolationsHistoryItem;
import com.dalribex.chexian.http.response.WeatherCity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Suppresses lint's SdCardPath check for the whole class. The only way in is getInstance, because
 * the constructor is private.
 */
@SuppressLint("SdCardPath")
public class CookieDBManager {
    /**
     * Stays null until the first getInstance call. Building it opens both databases, so that first
     * call does disk work on the calling thread.
     */
    private static CookieDBManager instance = null;
    private static final String TAG = CookieDBManager.class.getSimpleName();
    /**
     * Returns the shared manager and builds it on the first call. App.getAppContext must already
     * return a context by then, because the constructor uses it for both database paths.
     */
    public static CookieDBManager getInstance(){
        if(null == instance){
            instance = new CookieDBManager();
        }
        return instance;
    }

    /**
     * File name of the helper-managed database that holds the cookie, cartable and illegal tables,
     * plus the lazily created service_remind_table.
     */
    private final String DB_NAME = "cookie.db";
    private final String TABLE_NAME = "cookie";
    /**
     * Name of the cars table in cookie.db. DBHelper gives it CarSysID as an auto-increment local
     * key.
     */
    public static final String CAR_TABLE = "cartable";
    /**
     * The illegal table lives in cookie.db. loginOut empties it together with the cars table.
     */
    private final String ILLEGAL_TABLE = "illegal";
    /**
     * The limitcity, daterule and limtrule tables live in cars.sqlite. saveXianXingInfo empties
     * and refills all three together.
     */
    private final String CITY_TABLE = "limitcity";
    private final String DATERULE_TABLE = "daterule";
    private final String LIMTRULE_TABLE = "limtrule";
    /**
     * Insurer table in cars.sqlite. saveInsurInfo drops it and rebuilds it from
     * UpInsuranceCompany.
     */
    private final String INSURANCES = "InsuranceCompany";
    /**
     * Owns cookie.db's schema. It creates the tables through onCreate and recreates them through
     * onUpgrade.
     */
    private DBHelper dbHelper;
    /**
     * Writable handle to cookie.db, opened once in the constructor. It is used by the cookie, car,
     * violation and reminder methods.
     */
    private SQLiteDatabase db;
    /**
     * File name of the reference database. It is resolved against the app's database directory,
     * both in the constructor and in isOPenDB.
     */
    public static String dbName = "cars.sqlite";
    /**
     * Handle to cars.sqlite. It is shared by every reference-data query and save, and isOPenDB
     * reassigns it when it has been closed.
     */
    private SQLiteDatabase ndb;
    /**
     * The database directory with a trailing slash. It is set in the constructor and reused by
     * isOPenDB to reopen ndb.
     */
    private static String DATABASE_PATH;


    /**
     * Schema that saveInsurInfo uses to recreate the insurer table. SysID is the integer primary
     * key and receives the insurer id. sn holds the order used by QUERY_TABLE_INSUR_EXISTS.
     */
    private String UpInsuranceCompany = "CREATE TABLE InsuranceCompany ("
            + "  SysID          INTEGER  PRIMARY KEY," +
                    "  InsuranceID    INTEGER,"+
            "   InsuranceName  VARCHAR( 100 ),  "+
            "  InsurancePhone VARCHAR( 20 ),"+
            "    sn    INTEGER "
            + ");";
    /**
     * 打开Cookie数据库和本地数据库
     */
    private CookieDBManager() {
        // Version 1 means onCreate runs only when cookie.db does not exist yet. Raising the number
        // triggers onUpgrade, which drops and recreates the tables and so loses every stored
        // cookie, car and violation.
        dbHelper = new DBHelper(App.getAppContext(), DB_NAME, null, 1);
        // getDatabasePath gives the full path of cars.sqlite. Its parent plus a slash is the
        // directory that later calls prepend to the file name.
        DATABASE_PATH = App.getAppContext().getDatabasePath(dbName).getParent() + "/";
        // Creating or opening the file here runs DBHelper.onCreate on first use, so the three
        // tables exist before any other method touches db.
        db = dbHelper.getWritableDatabase();
        // This call has no create flag, so cars.sqlite must already exist at that path, otherwise
        // the open fails and so does the constructor. Without a read-only flag the handle is
        // read-write. NO_LOCALIZED_COLLATORS skips the localized collator.
        ndb  = SQLiteDatabase.openDatabase(DATABASE_PATH + dbName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Builds cookie.db's cookie, cartable and illegal tables. service_remind_table is not created
     * here; the reminder methods create it on first use.
     */
    private class DBHelper extends SQLiteOpenHelper {
        /**
         * The column names match the Column constants. EXPIRY_DATE holds epoch milliseconds, or
         * null for cookies with no expiry, and SECURE holds 1 or 0.
         */
        private String SQL_CAREATE_DB = "CREATE TABLE IF NOT EXISTS cookie ("
                + "AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "VALUE TEXT,"
                + "NAME TEXT,"
                + "COMMENT TEXT,"
                + "DOMAIN TEXT,"
                + "EXPIRY_DATE INTEGER,"
                + "PATH TEXT,"
                + "SECURE INTEGER,"
                + "VERSION TEXT"
                + ")";

        /**
         * CarSysID is the local key and CarID holds the server's car id. TotalScore, TotalMoney
         * and IllegalCount are INTEGER columns that getCarInfo reads back as strings, and SQLite
         * converts them.
         */
        private String SQL_CAREATE_CAR = "CREATE TABLE IF NOT EXISTS cartable ("+
                "CarSysID  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "CarID  INTEGER," +
                "CarNumber  TEXT," +
                "cartype  TEXT," +
                "registdate  TEXT," +
                "vin_number  TEXT," +
                "brand_no  TEXT," +
                "breakrule_city   TEXT," +
                "engine_number  TEXT," +
                "createtime  TEXT," +
                "userid  TEXT," +
                "compect  TEXT," +
                "certifyStatus   TEXT," +
                "brandecode   TEXT ," +
                "logo  TEXT,"+
                "carSeriesId  TEXT,"+
                "InsuranceID   INTEGER ," +
                "buyDate   TEXT ," +
                "certifyImgUrl  TEXT,"+
                "auditFlag  TEXT," +
                "querycity  TEXT," +
                "TotalScore   INTEGER ," +
                "TotalMoney   INTEGER ," +
                "IllegalCount   INTEGER ," +
                "auditRemarks   TEXT  " +
                ")";
        /**
         * illId holds the server's violation id, which saveIllegaData uses to replace an existing
         * record. illegalID is the local insertion order that QUERT_ILLEAG_INFO_BY_CAR_ID sorts
         * on.
         */
        private String  SQL_CAREATE_ILLEGAL  =  "CREATE TABLE IF NOT EXISTS illegal ("+
                "illegalID  INTEGER PRIMARY KEY AUTOINCREMENT," +
                "illId  INTEGER," +
                "carID  TEXT," +
                "cityID  TEXT," +
                "code  INTEGER," +
                "score  TEXT," +
                "cityName  TEXT," +
                "info   TEXT," +
                "money  INTEGER," +
                "occurArea  TEXT," +
                "occurDate  TEXT," +
                "officer  TEXT," +
                "provinceID   INTEGER," +
                "status   TEXT ," +
                "wzId   TEXT ," +
                "UserID  TEXT," +
                "CarNumber   TEXT," +
                "CarSysID   INTEGER ,"+
                "CarServerID    INTEGER " +
                ")";


        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Each statement uses IF NOT EXISTS, so on a file that already has a table that table
            // and its rows are left as they are.
            db.execSQL(SQL_CAREATE_DB);
            db.execSQL(SQL_CAREATE_CAR);
            db.execSQL(SQL_CAREATE_ILLEGAL);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every version change drops and recreates the three tables in turn, so all cookies,
            // cars and violations are gone after an upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            db.execSQL(SQL_CAREATE_DB);
            db.execSQL("DROP TABLE IF EXISTS " + CAR_TABLE);
            db.execSQL(SQL_CAREATE_CAR);
            db.execSQL("DROP TABLE IF EXISTS " + ILLEGAL_TABLE);
            db.execSQL(SQL_CAREATE_ILLEGAL);
        }
    }

    /**
     * Column names of the cookie table. getAllCookies, saveCookie and clearExpired all use them,
     * so reads, writes and deletes refer to the same columns.
     */
    private static class Column {
        public static final String AUTO_ID = "AUTO_ID";
        public static final String VALUE = "VALUE";
        public static final String NAME = "NAME";
        public static final String COMMENT = "COMMENT";
        public static final String DOMAIN = "DOMAIN";
        public static final String EXPIRY_DATE = "EXPIRY_DATE";
        public static final String PATH = "PATH";
        public static final String SECURE = "SECURE";
        public static final String VERSION = "VERSION";
    }

    //查询和城市有关的表 执行的SQL语句
    public  static  final String QUERY_PROV = " select * from citys where parentCode=0 order by showOrder desc";
    /**
     * Each ? binds a single value. The placeholder inside in (...) therefore matches one cityID,
     * not a comma-separated list.
     */
    public  static  final String QUERT_ILLEAG_INFO_BY_CAR_ID = "select * from  illegal  where  carID =? and cityID " +
            " in (?) order by  illegalID  asc";
    // 查询表CarBrand 查询车品牌 执行的SQL语句
    public static final  String QUERY_TABLE_CARBRAND_PAREN_LIST = "select *  from CarBrand where ParentID=? order by BrandID asc";
    /**
     * Returns the rows whose GroupFlag differs from the empty string. Rows where GroupFlag is null
     * are left out as well, because null <> "" is not true in SQL.
     */
    public static final  String QUERY_TABLE_CARBRAND_PAREN = "select *  from CarBrand where GroupFlag <>\"\" order by BrandID asc";
    /**
     * Returns the hot brands, with no ORDER BY, so their order is whatever SQLite returns.
     */
    public static final  String QUERY_TABLE_CARBRAND_ISHOT = "select *  from CarBrand where IsHot =1";

    //查询城市
    public static final  String QUERY_CITY_BY_CITY_ID  = "select *  from  citys  where   cityCode  in (?) order by show_order asc";

    //查询城市
    public static final  String QUERY_CITY_BY_PAR_CODE  = " select * from citys where cityID=? order by showOrder asc";

    // 执行查询城市的语句
    public static final  String QUERY_MYCITY = " select * from weathercitys where citylevel=? order by cityCode asc";
    /**
     * Same text as QUERY_MYCITY_B.
     */
    public static final  String QUERY_MYCITY_A = " select * from weathercitys where parentCode=? order by cityCode asc";
    /**
     * Used with queryCitySQL to list the children of a weather city, ordered by cityCode.
     */
    public static final  String QUERY_MYCITY_B = " select * from weathercitys where parentCode=? order by cityCode asc";

    //查询天气城市表
    public static final  String QUERY_WEATHER_CITY_SQL = "select * from weathercitys where isHot=1 and isShow =1 order by hotOrder desc";
    /**
     * cityTempName must match exactly, and only level-1 rows come back.
     */
    public static final  String QUERY_WEATHER_SQL = "select * from weathercitys where cityTempName=? and citylevel=1 ";
    /**
     * Hot cities excluding provinces, which have parentCode 0, with the highest hotOrder first.
     */
    public static final  String QUERY_HOT_CITY = "select * from citys where isHot=1 and  parentCode <>0 order by hotOrder desc";

    //查询车辆版本信息表
    public static final String QUERY_CAR_VERSION = "select plistversion,plistCode from  PlistTable";
    //查询用户信息表
    public static final String QUERY_USER_INFO = "select * from  cartable  order by  CarSysID  desc";
    /**
     * Newest local rows come first, because AUTOINCREMENT makes CarSysID grow with each insert.
     */
    public static final String QUERY_CAR_INFO = "select * from  cartable  order by  CarSysID  desc";
    public static final String QUERY_USER_EXEC = "select * from  userInfo  where  id=?";

    /**
     * Matches a car by its local key or by its plate. A model whose CarSysID matches no row is
     * still found by CarNumber, and saveCarInfo relies on this lookup.
     */
    public static final String QUERY_CAR_EXEC = "select * from  cartable  where  CarSysID=?  or  CarNumber =?";
    public static final String QUERY_CAR_EXECS = "select * from  cartable  where  CarNumber =?";
    public static final String QUERY_CTIY_PROVIN = "select * from citys  where cityName like N'%?%' and  parentCode =0";
    /**
     * Despite its name, this query matches on InsuranceID, exactly like QUERT_TABLE_INSUR_BY_ID.
     */
    public static final String QUERY_TABLE_INSUR_BY_NAME = "select * from  InsuranceCompany  where InsuranceID =?";
    public static final String QUERT_TABLE_INSUR_BY_ID = "select * from  InsuranceCompany  where InsuranceID =?";
    /**
     * All insurers, ordered by sn ascending.
     */
    public static final String QUERY_TABLE_INSUR_EXISTS = "select * from InsuranceCompany  order by sn   asc";
    /**
     * The three-part key by which saveDateInfo finds an existing date rule: begin date, end date
     * and city id.
     */
    public static final String QUERY_DATE_SQL = "select * from daterule where beginDate=? and endDate=? and cityId=? ";
    /**
     * Limit rules are linked to a date rule through dateId.
     */
    public static final String QUERY_LIMIT_SQL = "select *from limtrule where dateId=?";
    public static final String QUERY_CITY_SQL = "select * from citys where cityId=?";
    public static final String QUERY_BRAND_SQL = "select * from CarBrand where BrandID=?";
    /**
     * Looks up a restricted city by cityId. saveXianXingInfo uses it to choose between update and
     * insert.
     */
    public static final String QUERY_LIMITCITY_SQL = "select * from limitcity where cityId=?";
    // 查询数据是否存在的方法
    public boolean isExists(String sql, String[] selectArgs){
        // Runs on cookie.db only. It returns true when the query yields at least one row and
        // closes the cursor before returning.
        boolean flag = false;
        Cursor c = db.rawQuery(sql, selectArgs);
        flag = c.moveToFirst();
        c.close();
        return flag;
    }

    /**
     * 查询所有Cookie
     */
    public List<Cookie> getAllCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        // On an empty table, isAfterLast is already true after moveToFirst, so the loop runs zero
        // times and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String cookieName = cursor.getString(cursor.getColumnIndex(Column.NAME));
            String cookieValue = cursor.getString(cursor.getColumnIndex(Column.VALUE));
            BasicClientCookie clientCookie = new BasicClientCookie(cookieName,
                    cookieValue);
            clientCookie.setComment(cursor.getString(cursor.getColumnIndex(Column.COMMENT)));
            clientCookie.setDomain(cursor.getString(cursor.getColumnIndex(Column.DOMAIN)));
            // getLong reads a null column as 0, so a stored 0 and a missing expiry both leave the
            // cookie without an expiry date.
            long expiryDate = cursor.getLong(cursor.getColumnIndex(Column.EXPIRY_DATE));
            if (expiryDate != 0) {
                clientCookie.setExpiryDate(new Date(expiryDate));
            }
            clientCookie.setPath(cursor.getString(cursor.getColumnIndex(Column.PATH)));
            // SECURE is stored as 1 or 0 by saveCookie, so only 1 yields a secure cookie.
            clientCookie.setSecure(cursor.getInt(cursor.getColumnIndex(Column.SECURE)) == 1);
            // The VERSION column is declared TEXT but holds the integer written by saveCookie, and
            // getInt converts it back.
            clientCookie.setVersion(cursor.getInt(cursor.getColumnIndex(Column.VERSION)));
            cookies.add(clientCookie);
            cursor.moveToNext();
        }
        cursor.close();
        return cookies;
    }

    /**
     * 存储Cookie，同名的先删除
     */
    public void saveCookie(Cookie cookie) {
        // Logs only the cookie's name, never its value.
        LogUtil.d(TAG,"saveCookie:"+(cookie != null ? cookie.getName() : null));
        if (null != cookie) {
            // Cookies are keyed by name alone. Saving a cookie named sid for two different domains
            // leaves only the second row, because the second save deletes the first.
            db.delete(TABLE_NAME, Column.NAME + " = ? ",
                    new String[] { cookie.getName() });
            ContentValues values = new ContentValues();
            values.put(Column.VALUE, cookie.getValue());
            values.put(Column.NAME, cookie.getName());
            values.put(Column.COMMENT, cookie.getComment());
            values.put(Column.DOMAIN, cookie.getDomain());
            // Without an expiry date the column stays null. getAllCookies treats that as no
            // expiry, and clearExpired never deletes such a row.
            if(cookie.getExpiryDate() != null) {
                values.put(Column.EXPIRY_DATE, cookie.getExpiryDate().getTime());
            }
            values.put(Column.PATH, cookie.getPath());
            values.put(Column.SECURE, cookie.isSecure() == true ? 1 : 0);
            values.put(Column.VERSION, cookie.getVersion());
            db.insert(TABLE_NAME, null, values);
        }
    }

    /*********************************
     * <br>查询城市数据
     ***********************************/
    public List<ProvinceModel> queryCityBySQL(String sql, String[] selectArgs, int code, String titil) {
        List<ProvinceModel> proList = new  ArrayList<ProvinceModel>();
        // Reads cars.sqlite. The query must select every column read below, because getColumnIndex
        // returns -1 for a missing column and the getter then fails.
        Cursor cursor = ndb.rawQuery(sql,selectArgs);
        while (cursor.moveToNext()){
            ProvinceModel pr = new ProvinceModel();
            pr.setCityCode(cursor.getString(cursor.getColumnIndex("cityCode")));
            pr.setParentCode(cursor.getString(cursor.getColumnIndex("parentCode")));
            pr.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
            pr.setCarHead(cursor.getString(cursor.getColumnIndex("carHead")));
            pr.setProvinceShortName(cursor.getString(cursor.getColumnIndex("provinceShortName")));
            pr.setShowOrder(cursor.getString(cursor.getColumnIndex("showOrder")));
            pr.setCanSearch(cursor.getInt(cursor.getColumnIndex("canSearch")));
            pr.setCanInsure(cursor.getInt(cursor.getColumnIndex("canInsure")));
            pr.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
            pr.setHotOrder(cursor.getInt(cursor.getColumnIndex("hotOrder")));
            pr.setEngineno(cursor.getString(cursor.getColumnIndex("engineno")));
            pr.setClassno(cursor.getString(cursor.getColumnIndex("classno")));
            pr.setRegistno(cursor.getString(cursor.getColumnIndex("registno")));
            // titil and code are not taken from the row. Every model gets the caller's values
            // unchanged.
            pr.setTitil(titil);
            pr.setCode(code);
            proList.add(pr);
        }
        cursor.close();
        return  proList;
    }

    /**
     * Maps only plistversion and plistCode, so it suits QUERY_CAR_VERSION on PlistTable, which is
     * how every save method here uses it. The code and titil parameters are not used.
     */
    public List<PlistVersionInfoModel> queryCarBrandBySQL(String sql, String[] selectArgs, int code, String titil) {
        ArrayList<PlistVersionInfoModel> carList = new  ArrayList<PlistVersionInfoModel>();
        Cursor cursor = ndb.rawQuery(sql,selectArgs);
        while (cursor.moveToNext()){
            PlistVersionInfoModel carmode = new PlistVersionInfoModel();
            carmode.setPlistversion(cursor.getString(cursor.getColumnIndex("plistversion")));
            carmode.setPlistCode(cursor.getString(cursor.getColumnIndex("plistCode")));
            carList.add(carmode);
        }
        cursor.close();
        return  carList;
    }

    /**************************************************
     * car 登录后的查询出车数据放到数据库中或则修改
     **************************************************/

    public void saveCarList(List<CarInfoModel> carList){
        // Null or empty input does nothing. Otherwise each server car is mapped field by field
        // into a DBCarListModel and passed to saveCarInfo, which updates or inserts one row per
        // car. CarSysID is left unset, so the lookup there rests on the plate number.
        if (carList != null && carList.size() != 0) {
            for (int i = 0; i < carList.size(); i++) {
                CarInfoModel userCarDo = carList.get(i);
                DBCarListModel dbCarListModel = new DBCarListModel();
                dbCarListModel.setCarID(userCarDo.getId());
                dbCarListModel.setUserid(userCarDo.getUserId());
                dbCarListModel.setCar_number(userCarDo.getCarNo());
                dbCarListModel.setEngine_number(userCarDo.getEngineNo());
                dbCarListModel.setVin_number(userCarDo.getVinNo());
                dbCarListModel.setCartype(userCarDo.getCarType());
                dbCarListModel.setBreakrule_city(userCarDo.getIllegalArea());
                dbCarListModel.setBuyDate(userCarDo.getInsuranceDate());
                dbCarListModel.setCertifyImgUrl(userCarDo.getLicenseImage());
                dbCarListModel.setAuditFlag(userCarDo.getAuditFlag());
                dbCarListModel.setTotalScore(userCarDo.getFenSum());
                dbCarListModel.setTotalMoney(userCarDo.getMoneySum());
                dbCarListModel.setIllegalCount(userCarDo.getWzCount());
                dbCarListModel.setRegistdate(userCarDo.getRegisterDate());
                dbCarListModel.setInsuranceID(userCarDo.getInsurCompId());
                dbCarListModel.setBuyDate(userCarDo.getInsuranceDate());
                dbCarListModel.setCarSeriesId(userCarDo.getCarSeriesId());
                dbCarListModel.setLogo(userCarDo.getBrandLogo());
                saveCarInfo(dbCarListModel);
            }
        }
    }
    /**
     * A car with a null plate is ignored, because the plate is the lookup key that works without a
     * local id.
     */
    public void saveCarInfo(DBCarListModel car) {
        if (car != null && car.getCar_number() != null) {
            ContentValues values = new ContentValues();
            // The local key goes in as text, and the plate as the second argument, to match
            // QUERY_CAR_EXEC's two placeholders in order.
            List<DBCarListModel> carigs = getCarInfo(QUERY_CAR_EXEC, new String[] {car.getCarSysID() + "",
                    car.getCar_number() });
            /**说明查出车**/
            if (carigs.size() == 1) {
                // Exactly one match updates rows by plate or key, writing only the model's set
                // fields. Zero matches fall to the insert branch, and so do two or more matches,
                // which adds another row.
                updateCarInfo(car, " CarNumber=?  or  CarSysID =?", new String[] { car.getCar_number(),car.getCarSysID() + ""});
            } else {
                // Insert writes every listed column, including nulls. CarSysID comes from
                // AUTOINCREMENT, and createtime is not written.
                values.put("CarID", car.getCarID());
                values.put("CarNumber", car.getCar_number());
                values.put("cartype", car.getCartype());
                values.put("registdate", car.getRegistdate());
                values.put("vin_number", car.getVin_number());
                values.put("brand_no", car.getBrand_no());
                values.put("brandecode", car.getBrandecode());
                values.put("userid", car.getUserid());
                values.put("breakrule_city", car.getBreakrule_city());
                values.put("engine_number", car.getEngine_number());
                values.put("compect", car.getCompect());
                values.put("logo", car.getLogo());
                values.put("carSeriesId", car.getCarSeriesId());
                values.put("InsuranceID", car.getInsuranceID());
                values.put("buyDate", car.getBuyDate());
                values.put("certifyImgUrl", car.getCertifyImgUrl());
                values.put("auditRemarks", car.getAuditRemarks());
                values.put("certifyStatus", car.getCertifyStatus());
                values.put("IllegalCount", car.getIllegalCount());
                values.put("TotalScore", car.getTotalScore());
                values.put("TotalMoney", car.getTotalMoney());
                values.put("auditFlag", car.getAuditFlag());
                values.put("querycity", car.getQuerycity());
                db.insert(CAR_TABLE, null, values);
            }
        }
    }

    /**************************************************
     * 修改车辆信息，只更新非空字段
     **************************************************/

    public void updateCarInfo(DBCarListModel car, String whereClause, String[] whereArgs) {
        if (car != null) {
            // Only set fields are written: a null string or a zero CarID, InsuranceID or auditFlag
            // means leave the column as it is. This method therefore cannot clear a column or set
            // those three back to 0.
            ContentValues values = new ContentValues();
            if(car.getCarID() != 0)values.put("CarID",car.getCarID());
            if(car.getCar_number() != null)values.put("CarNumber",car.getCar_number());
            if(car.getCartype() != null)values.put("cartype",car.getCartype());
            if(car.getRegistdate() != null)values.put("registdate",car.getRegistdate());
            if(car.getVin_number() != null)values.put("vin_number",car.getVin_number());
            if(car.getBrand_no() != null)values.put("brand_no",car.getBrand_no());
            if(car.getBrandecode() != null)values.put("brandecode",car.getBrandecode());
            if(car.getUserid() != null)values.put("userid",car.getUserid());
            if(car.getBreakrule_city() != null)values.put("breakrule_city",car.getBreakrule_city());
            if(car.getEngine_number() != null)values.put("engine_number",car.getEngine_number());
            if(car.getCompect() != null)values.put("compect",car.getCompect());
            if(car.getLogo() != null)values.put("logo",car.getLogo());
            if(car.getCarSeriesId() != null)values.put("carSeriesId",car.getCarSeriesId());
            if(car.getInsuranceID() != 0)values.put("InsuranceID",car.getInsuranceID());
            if(car.getBuyDate() != null)values.put("buyDate",car.getBuyDate());
            if(car.getCertifyImgUrl() != null)values.put("certifyImgUrl",car.getCertifyImgUrl());
            if(car.getAuditRemarks() != null)values.put("auditRemarks",car.getAuditRemarks());
            if(car.getCertifyStatus() != null)values.put("certifyStatus",car.getCertifyStatus());
            if(car.getIllegalCount() != null)values.put("IllegalCount",car.getIllegalCount());
            if(car.getTotalScore() != null)values.put("TotalScore",car.getTotalScore());
            if(car.getTotalMoney() != null)values.put("TotalMoney",car.getTotalMoney());
            if(car.getAuditFlag() != 0)values.put("auditFlag",car.getAuditFlag());
            if(car.getQuerycity() != null)values.put("querycity",car.getQuerycity());
            // Every row that matches whereClause gets the same values. If no field of the model is
            // set, values is empty and SQLiteDatabase.update throws IllegalArgumentException.
            db.update(CAR_TABLE, values, whereClause, whereArgs);
        }
    }

    /**************************************************
     * 按条件删除表数据
     **************************************************/

    public void deleltTableInfoByWhere(String table, String where, String[] strings) {
        // Acts on cookie.db only. A null where clause deletes every row of the table.
        db.delete(table, where, strings);
    }

    /**************************************************
     * 查询车列表
     **************************************************/

    public List<DBCarListModel> getCarInfo(String sql,String []selectArgs){
        isOPenDB();
        List<DBCarListModel> dataList = new ArrayList<DBCarListModel>();
        // Reads cookie.db. The query must return every cartable column, as QUERY_CAR_INFO,
        // QUERY_CAR_EXEC and QUERY_CAR_EXECS do, otherwise a getColumnIndex lookup returns -1.
        Cursor cursor = db.rawQuery(sql,selectArgs);
        while(cursor.moveToNext()){
            DBCarListModel dbl = new DBCarListModel();
            dbl.setCarSysID(cursor.getInt(cursor.getColumnIndex("CarSysID")));
            dbl.setCarID(cursor.getInt(cursor.getColumnIndex("CarID")));
            dbl.setCar_number(cursor.getString(cursor.getColumnIndex("CarNumber")));
            dbl.setCartype(cursor.getString(cursor.getColumnIndex("cartype")));
            dbl.setRegistdate(cursor.getString(cursor.getColumnIndex("registdate")));
            dbl.setVin_number(cursor.getString(cursor.getColumnIndex("vin_number")));
            dbl.setBrand_no(cursor.getString(cursor.getColumnIndex("brand_no")));
            dbl.setBreakrule_city(cursor.getString(cursor.getColumnIndex("breakrule_city")));
            dbl.setEngine_number(cursor.getString(cursor.getColumnIndex("engine_number")));
            dbl.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
            dbl.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            dbl.setCompect(cursor.getString(cursor.getColumnIndex("compect")));
            dbl.setCertifyStatus(cursor.getString(cursor.getColumnIndex("certifyStatus")));
            dbl.setBrandecode(cursor.getString(cursor.getColumnIndex("brandecode")));
            dbl.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
            dbl.setCarSeriesId(cursor.getString(cursor.getColumnIndex("carSeriesId")));
            dbl.setInsuranceID(cursor.getInt(cursor.getColumnIndex("InsuranceID")));
            dbl.setBuyDate(cursor.getString(cursor.getColumnIndex("buyDate")));
            dbl.setCertifyImgUrl(cursor.getString(cursor.getColumnIndex("certifyImgUrl")));
            dbl.setAuditFlag(cursor.getInt(cursor.getColumnIndex("auditFlag")));
            dbl.setAuditRemarks(cursor.getString(cursor.getColumnIndex("auditRemarks")));
            // These INTEGER columns are read as strings. SQLite turns a stored number into its
            // text form, and null stays null.
            dbl.setIllegalCount(cursor.getString(cursor.getColumnIndex("IllegalCount")));
            dbl.setTotalScore(cursor.getString(cursor.getColumnIndex("TotalScore")));
            dbl.setTotalMoney(cursor.getString(cursor.getColumnIndex("TotalMoney")));
            dbl.setQuerycity(cursor.getString(cursor.getColumnIndex("querycity")));
            dataList.add(dbl);
        }
        cursor.close();
        return dataList;
    }

    /**************************************************
     * 保存违章的数据
     **************************************************/

   public void saveIllegaData(List<ViolationsHistoryItem> itemData) {
        // Null or empty input does nothing. Each record is written delete-then-insert on illId, so
        // saving the same violation twice still leaves a single row for it.
        if (itemData != null && itemData.size() != 0) {
            for (int i = 0; i < itemData.size(); i++) {
                ViolationsHistoryItem item = itemData.get(i);
                // Holds the monitor of the current item only while its row is replaced. Other
                // items and the database itself are not locked by this.
                synchronized (item) {
                    /**保证每条数据不是重复*/
                    deleteItemById(ILLEGAL_TABLE," illId=? ", new String[]{item.getId() + ""});
                    ContentValues values = new ContentValues();
                    values.put("illId",item.getId());
                    values.put("carID",item.getCarId());
                    values.put("cityID", item.getCityId());
                    values.put("code", item.getCode());
                    values.put("score", item.getFen());
                    values.put("info", item.getInfo());
                    values.put("money",item.getMoney());
                    values.put("occurArea",item.getOccurArea());
                    values.put("occurDate",item.getOccurDate());
                    values.put("provinceID",item.getProvinceId());
                    values.put("status",item.getStatus());
                    values.put("UserID",item.getUserId());
                    values.put("wzId",item.getWzId());
                    // cityName, officer, CarNumber, CarSysID and CarServerID are not written, so
                    // those columns stay null for rows saved here.
                    db.insert(ILLEGAL_TABLE, null, values);
                }
            }
        }
    }

    /**************************************************
     * 查询违章数据
     **************************************************/

    public List<ViolationsHistoryItem> getIllegaByCarID(String sql, String []selectArgs){
        List<ViolationsHistoryItem> item = new ArrayList<ViolationsHistoryItem>();
        // Reads cookie.db. The row's illId is not mapped back onto the model, while wzId is.
        Cursor cursor = db.rawQuery(sql,selectArgs);
        while(cursor.moveToNext()){
            ViolationsHistoryItem model = new ViolationsHistoryItem();
            model.setCarId(cursor.getString(cursor.getColumnIndex("carID")));
            model.setCityId(cursor.getString(cursor.getColumnIndex("cityID")));
            model.setCode(cursor.getString(cursor.getColumnIndex("code")));
            // score is a TEXT column read with getInt, which converts numeric text to its number.
            model.setFen(cursor.getInt(cursor.getColumnIndex("score")));
            model.setMoney(cursor.getInt(cursor.getColumnIndex("money")));
            model.setInfo(cursor.getString(cursor.getColumnIndex("info")));
            model.setWzId(cursor.getString(cursor.getColumnIndex("wzId")));
            model.setOccurArea(cursor.getString(cursor.getColumnIndex("occurArea")));
            model.setOccurDate(cursor.getString(cursor.getColumnIndex("occurDate")));
            model.setProvinceId(cursor.getString(cursor.getColumnIndex("provinceID")));
            model.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            model.setUserId(cursor.getString(cursor.getColumnIndex("UserID")));
            item.add(model);
        }
        cursor.close();
        return item;
    }
    /**************************************************
     * 查询车品牌的方法
     **************************************************/
    public List<DBCarTypeListModel> queryCarTypeInfo(String sql, String[] selectArgs) {
        List<DBCarTypeListModel> carTypeList = new  ArrayList<DBCarTypeListModel>();
        // Reads cars.sqlite and maps CarBrand columns, so it fits the QUERY_TABLE_CARBRAND_*
        // constants.
        Cursor cursor = ndb.rawQuery(sql,selectArgs);
        while (cursor.moveToNext()){
            DBCarTypeListModel pr = new DBCarTypeListModel();
            pr.setSysID(cursor.getInt(cursor.getColumnIndex("SysID")));
            pr.setBrandName(cursor.getString(cursor.getColumnIndex("BrandName")));
            pr.setParentID(cursor.getInt(cursor.getColumnIndex("ParentID")));
            pr.setBrandLogoUrl(cursor.getString(cursor.getColumnIndex("BrandLogoUrl")));
            pr.setGroupFlag(cursor.getString(cursor.getColumnIndex("GroupFlag")));
            pr.setIsHot(cursor.getInt(cursor.getColumnIndex("IsHot")));
            pr.setBrandID(cursor.getInt(cursor.getColumnIndex("BrandID")));
            carTypeList.add(pr);
        }
        cursor.close();
        return carTypeList;
    }
    /**************************************************
     * 保存保险公司数据，重建保险公司表
     **************************************************/
    public  void  saveInsurInfo(List<InsurancesResponse> insurList, String dataVersion){
      // Null or empty input changes nothing. Otherwise the insurer table is dropped and rebuilt,
      // so insurers missing from the list are removed.
      if (insurList != null && insurList.size() != 0) {
         // An SQLException from the schema reset is caught and ignored, and the inserts below
         // still run.
         try{
             ndb.execSQL("DROP TABLE IF EXISTS "+INSURANCES);
             ndb.execSQL(UpInsuranceCompany);
             // Runs on cookie.db, not cars.sqlite, and removes a table named insurances there if
             // it exists.
             db.execSQL("DROP TABLE IF EXISTS insurances");
          } catch(SQLException se){}

        for (int i = 0; i < insurList.size(); i++) {
            ContentValues values = new ContentValues();
            InsurancesResponse res = insurList.get(i);
            values.put("SysID", res.getId());
            values.put("InsuranceID", res.getId());
            values.put("InsuranceName", res.getName());
            values.put("sn",res.getSn());
            values.put("InsurancePhone",res.getReportPhone());
            // The table was just rebuilt, so a match means the same id came earlier in this list,
            // and this later entry overwrites that row.
            List<InsurancesResponse> iList = queryInsuranInfo(QUERT_TABLE_INSUR_BY_ID, new String[]{res.getId() + ""});
            if (iList.size() > 0) {
                upData(INSURANCES, values, " InsuranceID=? ", new String[]{res.getId() + ""}, ndb);
            } else {
                ndb.insert(INSURANCES, null, values);
            }
        }
        // With a null dataVersion the insurer rows are saved but PlistTable is left as it is.
        if(dataVersion != null){
    List<PlistVersionInfoModel> pList = queryCarBrandBySQL(QUERY_CAR_VERSION, null, 0, "");
        for (int j = 0; j < pList.size(); j++) {
            PlistVersionInfoModel plistInfoModel = pList.get(j);
            ContentValues value = new ContentValues();
            String code = plistInfoModel.getPlistCode();
            value.put("plistversion", dataVersion);
            if (code.equals("InsurComp")) {
                upData("PlistTable", value, " plistCode=? ", new String[]{code}, ndb);
                // The update already changed every row with this plistCode, so the loop stops at
                // the first match.
                return;
            }
         }
       }
    }
    }
    public List<InsurancesResponse> queryInsuranInfo(String sql, String[] selectArgs) {
        // Returns null, not an empty list, when sql is null, so callers must check for null. The
        // sn column is not mapped.
        List<InsurancesResponse> resList = null;
        if(sql == null){
            return resList;
        }else{
            resList = new ArrayList<InsurancesResponse>();
        }
        Cursor cursor = ndb.rawQuery(sql,selectArgs);
        while (cursor.moveToNext()){
            InsurancesResponse res = new InsurancesResponse();
            res.setId(cursor.getInt(cursor.getColumnIndex("InsuranceID")));
            res.setName(cursor.getString(cursor.getColumnIndex("InsuranceName")));
            res.setReportPhone(cursor.getString(cursor.getColumnIndex("InsurancePhone")));
            resList.add(res);
           
        }
        cursor.close();
        return resList;
    }

    /**************************************************
     * 根据id删除数据
     **************************************************/
    public void deleteItemById(String table, String whereClause, String[] whereArgs) {
        // Acts on cookie.db. saveIllegaData calls it to remove a violation before inserting it
        // again.
        db.delete(table, whereClause, whereArgs);
    }
    /**************************************************
     * 保存城市数据的方法
     **************************************************/
    public void savecitysInfo(List<ProvinceModel> cityList, String dataVersion) {
    // Null or empty input leaves citys untouched. Otherwise every row is deleted first, so
    // afterwards the table holds only this list.
    if (cityList != null && cityList.size() != 0) {
        ndb.delete("citys",null,null);
        for (int i = 0; i < cityList.size(); i++) {
        ProvinceModel model = cityList.get(i);
        ContentValues values = new ContentValues();
             // The model's id is stored as cityID.
             values.put("cityID",model.getId());
             values.put("cityCode",model.getCityCode());
             values.put("parentCode",model.getParentCode());
             values.put("cityName",model.getCityName());
             values.put("carHead",model.getCarHead());
             values.put("provinceShortName",model.getProvinceShortName());
             values.put("showOrder",model.getShowOrder());
             values.put("canSearch",model.getCanSearch());
             values.put("canInsure",model.getCanInsure());
             values.put("isHot",model.getIsHot());
             values.put("engineno",model.getEngineno());
             values.put("classno",model.getClassno());
             values.put("registno",model.getRegistno());
             values.put("hotOrder",model.getHotOrder());
            // cityID is shared by the cities of one province, so a row is matched by its cityCode.
            // Because the table was just emptied, a match means the same city came earlier in
            // this list, and this entry updates that row.
            List<ProvinceModel> pList = queryCityBySQL("select * from citys where cityCode=?", new String[] {model.getCityCode()}, 0, null);
            if (pList.size() > 0) {
                upData("citys", values, " cityCode=? ",new String[]{model.getCityCode()} ,ndb);
            } else {
                ndb.insert("citys", null, values);
            }
        }
        // After the cities are written, dataVersion is stored on the PlistTable row whose code is
        // IllegalCity. Unlike saveInsurInfo there is no null check, so a null version is written
        // as null.
        List<PlistVersionInfoModel> plist = queryCarBrandBySQL(QUERY_CAR_VERSION,null,0,"");
        ContentValues value = new ContentValues();
        for(int j = 0;j < plist.size();j++){
            PlistVersionInfoModel plistInfoModel = plist.get(j);
            String code = plistInfoModel.getPlistCode();
            if(code.equals("IllegalCity")){
                value.put("plistversion",dataVersion);
                upData("PlistTable", value, " plistCode=? ", new String[]{code}, ndb);
                return;
            }
         }
       }
    }
    /*********************************
     * <br>更新数据的方法
     ***********************************/
   public  void  upData(String table , ContentValues values, String sql, String []setArgs, SQLiteDatabase ndb){
         // Runs update on the handle passed in, which hides the ndb field. Every caller in this
         // class passes ndb.
         ndb.update(table,values,sql,setArgs);
   }
    /*********************************
     * <br>数据库已关闭时重新打开
     ***********************************/
    private void isOPenDB() {
      // Reopens cars.sqlite only when the shared handle has been closed. The reopen uses
      // OPEN_READWRITE, so the file must still exist.
      if(!ndb.isOpen()){
          ndb  = SQLiteDatabase.openDatabase(DATABASE_PATH + dbName, null, SQLiteDatabase.OPEN_READWRITE);
      }
    }
    /*********************************
     * <br>查询天气城市
     ***********************************/
    public List<MyCityQuery> queryCitySQL(String sql,String[] setArgs,String titil,int code) {
        // Reads weathercitys rows, and the caller's titil and code are copied onto each result.
        isOPenDB();
        List<MyCityQuery> proList = new  ArrayList<MyCityQuery>();
        Cursor cursor = ndb.rawQuery(sql,setArgs);
        while (cursor.moveToNext()){
            MyCityQuery pr = new MyCityQuery();
            pr.setCityID(cursor.getInt(cursor.getColumnIndex("cityID")));
            pr.setCityCode(cursor.getInt(cursor.getColumnIndex("cityCode")));
            pr.setParentCode(cursor.getInt(cursor.getColumnIndex("parentCode")));
            pr.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
            pr.setHotOrder(cursor.getInt(cursor.getColumnIndex("hotOrder")));
            pr.setIsHot(cursor.getInt(cursor.getColumnIndex("isHot")));
            pr.setIsShow(cursor.getInt(cursor.getColumnIndex("isShow")));
            pr.setCityTempName(cursor.getString(cursor.getColumnIndex("cityTempName")));
            pr.setCitylevel(cursor.getInt(cursor.getColumnIndex("citylevel")));
            pr.setTitil(titil);
            pr.setCode(code);
            proList.add(pr);
        }
        cursor.close();
        return  proList;
    }
    /*********************************************
     * <br>保存限行城市表数据
     ********************************************/
    public void saveXianXingInfo(List<City> xianxingList,String dataVersion){
       // Reopens ndb first. A non-empty list then empties limitcity, daterule and limtrule, so the
       // three tables are rebuilt together from this list.
       isOPenDB();
        if(xianxingList != null && xianxingList.size()!=0){
            ndb.delete(CITY_TABLE+" ",null,null);
            ndb.delete(DATERULE_TABLE+" ",null,null);
            ndb.delete(LIMTRULE_TABLE+" ",null,null);
            for(int i = 0; i < xianxingList.size();i++){
                ContentValues values = new ContentValues();
                City res = xianxingList.get(i);
                List<DateRule> dateList = res.getDate_rule();
                values.put("cityId",res.getCityId());
                values.put("pushTime",res.getPushTime());
                values.put("cityname",res.getCityname());
                values.put("isrotate",res.getIsrotate());
                // A city that appeared earlier in this list is updated instead of being inserted a
                // second time.
                List<City> cList = queryCityData(QUERY_LIMITCITY_SQL, new String[]{res.getCityId()});
                if (cList.size() > 0) {
                    upData(CITY_TABLE, values, " cityId =? ", new String[]{res.getCityId()}, ndb);
                } else {
                    ndb.insert(CITY_TABLE, null, values);
                }
               // Date rules are saved for each city, whether the city row was just inserted or
               // updated.
               saveDateInfo(dateList,res.getCityId(),dataVersion);
                values.clear();
            }

            List<PlistVersionInfoModel> pList = queryCarBrandBySQL(QUERY_CAR_VERSION,null,0,"");
            ContentValues value = new ContentValues();
            for(int j = 0;j < pList.size();j++){
                PlistVersionInfoModel plistInfoModel = pList.get(j);
                String code = plistInfoModel.getPlistCode();
                // Stamps dataVersion on the PlistTable row whose code is xianxing, then stops.
                if(code.equals("xianxing")){
                    value.put("plistversion",dataVersion);
                    upData("PlistTable", value, " plistCode=? ", new String[]{code}, ndb);
                    return;
                }
            }
        }
    }

    /*********************************
     * <br>保存限行日期表数据
     ***********************************/
    private void saveDateInfo(List<DateRule> dateList,String id,String dataVersion){
        // A date rule is matched by begin date, end date and city id. Only a newly inserted rule
        // gets its limit rule saved; a matched rule is updated and its limit rule stays as it was.
        if(dateList!= null && dateList.size()!=0){
            for(int i = 0;i < dateList.size();i++){
                DateRule dateres = dateList.get(i);
                 List<DateRule> dList =queryDateData(QUERY_DATE_SQL,new String[]{dateres.getBeginDate(),dateres.getEndDate(),id});
                ContentValues values = new ContentValues();
                LimtRule limitList = dateres.getLimit_rule();
                values.put("cityId",id);
                values.put("beginDate",dateres.getBeginDate());
                values.put("endDate",dateres.getEndDate());
                values.put("legalholidays",dateres.getLegalholidays());
                values.put("description",dateres.getDescription());

                if(dList.size()>0){
                    upData(DATERULE_TABLE,values," beginDate = ? and endDate=? and cityId=?" ,new String[]{dateres.getBeginDate(),dateres.getEndDate(),id},ndb);
                }else{
                  // insert returns the new row id, or -1 on failure, and that value becomes the
                  // limit rule's dateId.
                  long  resId = ndb.insert(DATERULE_TABLE,null,values);
                    saveDateInfo(limitList,resId,dataVersion);
                }
            }
        }
    }
    /*********************************
     * <br>保存限行规则表数据
     ***********************************/
    private  void saveDateInfo(LimtRule limitList,long id,String dataVersion){
        // Overload that stores one limit rule under the date row whose id is given. It updates the
        // rule already linked to that dateId, or inserts one if there is none. dataVersion is not
        // used here.
        if(limitList != null){
            ContentValues values = new ContentValues();
            values.put("odd",limitList.getOdd());
            values.put("even",limitList.getEven());
            values.put("monday",limitList.getMonday());
            values.put("tuesday",limitList.getTuesday());
            values.put("thirday",limitList.getThirday());
            values.put("thursday",limitList.getThursday());
            values.put("friday", limitList.getFriday());
            values.put("dateId",id);
            List<LimtRule> lList = queryLimtData(QUERY_LIMIT_SQL,new String[]{id+""});
            if(lList.size()>0){
                upData(LIMTRULE_TABLE,values," dateId=? ",new String[]{id+""},ndb);
            }else{
                ndb.insert(LIMTRULE_TABLE,null,values);
            }
            values.clear();
        }
    }
    /**
     * Maps limitcity rows. The query must return cityId, pushTime, cityname and isrotate.
     */
    public List<City> queryCityData(String sql,String[] setArgs){
        isOPenDB();
        Cursor cursor = ndb.rawQuery(sql,setArgs);
        List<City> cityList = new ArrayList<City>();
        while (cursor.moveToNext()){
            City city = new City();
            city.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
            city.setPushTime(cursor.getString(cursor.getColumnIndex("pushTime")));
            city.setCityname(cursor.getString(cursor.getColumnIndex("cityname")));
            city.setIsrotate(cursor.getString(cursor.getColumnIndex("isrotate")));
            cityList.add(city);
        }
        cursor.close();
        return cityList;
    }
    /**
     * Maps daterule rows, including the dateId key that links limit rules to them.
     */
    public List<DateRule> queryDateData( String sql ,String[] args) {
        isOPenDB();
        Cursor cursor = ndb.rawQuery(sql,args);
        List<DateRule> dateList = new ArrayList<DateRule>();
        while(cursor.moveToNext()){
            DateRule dateRule = new DateRule();
            dateRule.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
            dateRule.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
            dateRule.setBeginDate(cursor.getString(cursor.getColumnIndex("beginDate")));
            dateRule.setEndDate(cursor.getString(cursor.getColumnIndex("endDate")));
            dateRule.setLegalholidays(cursor.getString(cursor.getColumnIndex("legalholidays")));
            dateRule.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            dateList.add(dateRule);
        }
        cursor.close();
       return  dateList;
    }
    /**
     * Maps limtrule rows, including their own limtId and the parent dateId.
     */
    public List<LimtRule> queryLimtData(String sql ,String[] args) {
        isOPenDB();
        Cursor cursor = ndb.rawQuery(sql,args);
        List<LimtRule> limtList = new ArrayList<LimtRule>();
        while(cursor.moveToNext()){
            LimtRule limtRule = new LimtRule();
            limtRule.setLimtId(cursor.getString(cursor.getColumnIndex("limtId")));
            limtRule.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
            limtRule.setOdd(cursor.getString(cursor.getColumnIndex("odd")));
            limtRule.setEven(cursor.getString(cursor.getColumnIndex("even")));
            limtRule.setMonday(cursor.getString(cursor.getColumnIndex("monday")));
            limtRule.setTuesday(cursor.getString(cursor.getColumnIndex("tuesday")));
            limtRule.setThirday(cursor.getString(cursor.getColumnIndex("thirday")));
            limtRule.setThursday(cursor.getString(cursor.getColumnIndex("thursday")));
            limtRule.setFriday(cursor.getString(cursor.getColumnIndex("friday")));
            limtList.add(limtRule);
        }
        cursor.close();
        return  limtList;
    }
    /**
     * 在一个事务中批量保存Cookie
     */
    public void saveCookies(Cookie[] cookies) {
        LogUtil.d(TAG,"saveCookies:"+cookies);
        if (cookies != null) {
            // One transaction wraps all the saves. Each saveCookie call's delete and insert join
            // it, so the batch is committed together.
            db.beginTransaction();
            for (Cookie cookie : cookies) {
                saveCookie(cookie);
            }
            // Marking success before endTransaction makes it commit. Without that mark,
            // endTransaction would roll the whole batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void clear(){
        // Removes every cookie. Cars, violations and reminders are left in place.
        db.delete(TABLE_NAME, null, null);
    }
    //退出登录时调用
    public void loginOut(){
        // Removes the user's violations and cars on logout. Cookies and service reminders stay.
        db.delete(ILLEGAL_TABLE, null, null);
        db.delete(CAR_TABLE, null, null);
    }
    /**
     * 清除过时的Cookie
     */
    public void clearExpired() {
        // Deletes rows whose expiry is before now and is not 0. Null rows fail both tests and
        // stay. For example, with now at 1000, a row at 900 is deleted while rows at 0 or null are
        // kept.
        long now = System.currentTimeMillis();
        db.delete(TABLE_NAME,Column.EXPIRY_DATE + " < ? AND " +
                Column.EXPIRY_DATE + " != 0",
                new String[] { String.valueOf(now) });
    }

    /**
     * 保存车品牌数据
     */

    public void  saveCarBrandInfo(List<CarGroup> carList,String dataVersion){
        // For each group, GroupFlag is put once, then each brand in the group is updated by
        // BrandID or inserted into CarBrand. The same values object is reused for all brands of a
        // group, so every brand row carries that group's flag.
        if (carList != null && carList.size() != 0) {
            for (int i = 0; i < carList.size(); i++) {
                CarGroup carGroup = carList.get(i);
                ContentValues values = new ContentValues();
                values.put("GroupFlag",carGroup.getGroupFlag());
                    ArrayList<CarModel> carInfoList = carGroup.getCar();
                for(CarModel carModel : carInfoList){
                    values.put("BrandID",carModel.getCategoryCode());
                    values.put("ParentID", carModel.getParentId());
                    values.put("BrandName", carModel.getCategoryName());
                    values.put("BrandLogoUrl", carModel.getCategoryLogo());
                    values.put("IsHot", carModel.getIsHot());
                    // Brands are keyed by category code, stored as BrandID.
                    List<DBCarTypeListModel> CarBrandList = queryCarBrandData(QUERY_BRAND_SQL, new String[]{carModel.getCategoryCode()});
                    if (CarBrandList.size() > 0) {
                       upData("CarBrand", values, " BrandID=? ", new String[]{carModel.getCategoryCode()}, ndb);
                    } else {
                      ndb.insert("CarBrand", null, values);
                    }
                }
            }
            // Stamps dataVersion on the PlistTable row whose code is CarBrand, then stops.
            List<PlistVersionInfoModel> plist = queryCarBrandBySQL(QUERY_CAR_VERSION,null,0,"");
            ContentValues value = new ContentValues();
            for(int j = 0;j < plist.size();j++){
                PlistVersionInfoModel plistInfoModel = plist.get(j);
                String code = plistInfoModel.getPlistCode();
                if(code.equals("CarBrand")){
                    value.put("plistversion",dataVersion);
                    upData("PlistTable", value, " plistCode=? ",new String[]{code}, ndb);
                    return;
                }
            }
        }
    }


    /**************************************************
     * 查询车品牌
     **************************************************/
    public List<DBCarTypeListModel> queryCarBrandData(String sql, String[] args) {
        // Reads cars.sqlite with the same column mapping as queryCarTypeInfo.
        Cursor cursor = ndb.rawQuery(sql,args);
        List<DBCarTypeListModel> CarBrandList = new  ArrayList<DBCarTypeListModel>();
        while (cursor.moveToNext()){
            DBCarTypeListModel dbCarTypeListModel = new DBCarTypeListModel();
              dbCarTypeListModel.setSysID(cursor.getInt(cursor.getColumnIndex("SysID")));
              dbCarTypeListModel.setBrandID(cursor.getInt(cursor.getColumnIndex("BrandID")));
              dbCarTypeListModel.setParentID(cursor.getInt(cursor.getColumnIndex("ParentID")));
              dbCarTypeListModel.setBrandName(cursor.getString(cursor.getColumnIndex("BrandName")));
              dbCarTypeListModel.setBrandLogoUrl(cursor.getString(cursor.getColumnIndex("BrandLogoUrl")));
              dbCarTypeListModel.setIsHot(cursor.getInt(cursor.getColumnIndex("IsHot")));
              dbCarTypeListModel.setGroupFlag(cursor.getString(cursor.getColumnIndex("GroupFlag")));
              CarBrandList.add(dbCarTypeListModel);
        }
        cursor.close();
        return  CarBrandList;
    }

    /**************************************************
     * 保存天气城市数据的方法
     **************************************************/
    public void  saveWeatherCityInfo(List<WeatherCity> cityList,String dataVersion){
        // Unlike the city and insurer saves, weathercitys is not emptied first. Each row is
        // updated by cityCode or inserted, and rows missing from the list stay.
        if (cityList != null && cityList.size() != 0) {
            for (int i = 0; i < cityList.size(); i++) {
                WeatherCity city = cityList.get(i);
                ContentValues values = new ContentValues();
                values.put("cityCode", city.getCityCode());
                values.put("cityName", city.getCityName());
                values.put("cityTempName", city.getCityTempName());
                values.put("citylevel", city.getCitylevel());
                values.put("parentCode", city.getParentCode());
                values.put("hotOrder", city.getHotOrder());
                values.put("isHot", city.getIsHot());
                values.put("isShow", city.getIsShow());
                values.put("parentCode",city.getParentCode());
                // queryCitySQL reopens ndb if it was closed, before this lookup by cityCode.
                List<MyCityQuery> mList = queryCitySQL("select * from weathercitys where cityCode=?",new String[]{city.getCityCode()},null,0);
                if(mList.size()>0){
                    upData("weathercitys", values, " cityCode=? ", new String[]{city.getCityCode()}, ndb);
                }else{
                    ndb.insert("weathercitys", null, values);
                }
            }
            List<PlistVersionInfoModel> plist = queryCarBrandBySQL(QUERY_CAR_VERSION,null,0,"");
            ContentValues value = new ContentValues();
            for(int j = 0;j < plist.size();j++){
                PlistVersionInfoModel plistInfoModel = plist.get(j);
                String code = plistInfoModel.getPlistCode();
                // Stamps dataVersion on the PlistTable row whose code is WeatherCity, then stops.
                if(code.equals("WeatherCity")){
                    value.put("plistversion",dataVersion);
                    upData("PlistTable", value, " plistCode=? ", new String[]{code}, ndb);
                    return;
                }
            }
        }
    }

    /**
     * The cars' maintenance and annual-inspection reminders live in cookie.db's
     * service_remind_table, made on first use; each save adds a row, the newest has the highest id.
     */
    private static final String SQL_CREATE_SERVICE_REMIND = "CREATE TABLE IF NOT EXISTS service_remind_table ("+
            "id  INTEGER PRIMARY KEY AUTOINCREMENT," +
            "car_num  TEXT," +
            "carId  INTEGER," +
            "type  TEXT," +
            "nextTime  TEXT," +
            "remindTime  TEXT" +
            ")";

    public List<ServiceRemindModel> findServiceRemind(String sql, String[] selectArgs) {
        // Makes sure the table exists before reading, so on a fresh install the result is an empty
        // list instead of a missing-table error. The id column is not mapped.
        db.execSQL(SQL_CREATE_SERVICE_REMIND);
        List<ServiceRemindModel> dataList = new ArrayList<ServiceRemindModel>();
        Cursor cursor = db.rawQuery(sql, selectArgs);
        while (cursor.moveToNext()) {
            ServiceRemindModel model = new ServiceRemindModel();
            model.setCar_num(cursor.getString(cursor.getColumnIndex("car_num")));
            model.setCarId(cursor.getInt(cursor.getColumnIndex("carId")));
            model.setType(cursor.getString(cursor.getColumnIndex("type")));
            model.setNextTime(cursor.getString(cursor.getColumnIndex("nextTime")));
            model.setRemindTime(cursor.getString(cursor.getColumnIndex("remindTime")));
            dataList.add(model);
        }
        cursor.close();
        return dataList;
    }

    public void saveSeviceRemind(ServiceRemindModel model) {
        // Also creates the table on first use. Each call inserts a new row and never updates one,
        // so earlier reminders for the same car and type remain. A null model fails at its first
        // getter.
        db.execSQL(SQL_CREATE_SERVICE_REMIND);
        ContentValues values = new ContentValues();
        values.put("car_num", model.getCar_num());
        values.put("carId", model.getCarId());
        values.put("type", model.getType());
        values.put("nextTime", model.getNextTime());
        values.put("remindTime", model.getRemindTime());
        db.insert("service_remind_table", null, values);
    }
}
