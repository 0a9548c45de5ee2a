package com.syvitra.insights.common.util;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.dto.DateRange;
import com.syvitra.insights.common.enums.Duration;
import com.syvitra.insights.common.enums.PBDuration;
import com.syvitra.insights.enums.FrequencyType;
import com.syvitra.insights.persistence.document.Frequency;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helpers for building date ranges and converting date strings. Two time bases are
 * mixed here. Methods built on Calendar, SimpleDateFormat, LocalDate.now() or
 * ZoneId.systemDefault() use the JVM default zone. Methods built on ZoneId.of("UTC") use UTC. Near
 * midnight the two can name different calendar days.
 */
public class DateAndTimeArithmeticUtil {

	private static final String MONTH_PATTERN = "yyyy-MM";

	private static Logger LOGGER = LoggerFactory
			.getLogger(DateAndTimeArithmeticUtil.class);

	/**
	 * This formatter is shared by every caller. Any setLenient call on it changes parsing for all
	 * later users. It formats and parses in the JVM default zone.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static final SimpleDateFormat SIMPLE_DATE_FORMAT_WITH_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			
	private static final int FIVE = 5;

	private static final int TWO = 2;

	private static final int ONE = 1;

	private static final int ELEVEN = 11;
	
	private static final int THREE = 3;
	
	private static final int SIX=6;
	
	private static final int TWELVE=12;

	public static void main(String[] args) {
		// Results are discarded; this only runs the range builders.
		getDateRange(Frequency.M);
		getDateRange(Frequency.W);
		getDateRange(Frequency.D);
		getFutureDateRange(Frequency.M);
		getFutureDateRange(Frequency.W);
		getFutureDateRange(Frequency.D);
		getScheduleDateRange(Frequency.M);
		getScheduleDateRange(Frequency.W);
		getScheduleDateRange(Frequency.D);
		getDateRangeForPastFourMonths();
	}

	/**
	 * Get duration that is a date range for given frequency.
	 * 
	 * @param frequency
	 *            M, W and D are supported
	 * @return Date range which has two values - from date and to date. from date
	 *         is start of duration for which data is collected and to date is
	 *         end of the duration for which data is collected
	 */
	public static DateRange getScheduleDateRange(Frequency frequency) {
		DateRange dateRange = new DateRange();

		// For monthly, get start of the last month and the end of the last month
		if (frequency == Frequency.M ) {

			// Get calendar set to current time, set it to 1 month before and
			// set the day of month to the min for that month. Set as from date.
			Calendar cal = Calendar.getInstance();
			// The month is moved before the day is read, so the actual minimum and maximum belong
			// to the previous month. On day 31 the add clamps to that month's last day, and the
			// set then overrides it anyway.
			cal.add(Calendar.MONTH, -ONE);
			int firstDate = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
			cal.set(Calendar.DAY_OF_MONTH, firstDate);
			dateRange.setFromDate(getDate(cal));

			// Get calendar set to current time, set it to 1 month before and set
			// the day of month to the max for that month. Set as to date.
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.MONTH, -ONE);
			// The result is 28, 29, 30 or 31, depending on the previous month.
			int lastDate = cal2.getActualMaximum(Calendar.DAY_OF_MONTH);
			cal2.set(Calendar.DAY_OF_MONTH, lastDate);
			dateRange.setToDate(getDate(cal2));

		}
		
		// For weekly, find last week starting sunday and ending on saturday
		if (frequency == Frequency.W) {

			// Get calendar set to current time, subtract the day of week plus 6
			// to get the sunday of the previous week
			//
			// NOTE : In calendar day of week , Sunday = 1, Monday = 2 and so on 
			Calendar cal = Calendar.getInstance();
			// For Calendar.add, DAY_OF_WEEK behaves like adding days. Sunday is 1, so on a
			// Wednesday (4) this goes back 10 days, to the Sunday of the previous week. On a
			// Sunday it goes back 7 days, to the previous Sunday.
			cal.add(Calendar.DAY_OF_WEEK, -(cal.get(Calendar.DAY_OF_WEEK)+6));
			dateRange.setFromDate(getDate(cal));

			// To get last week Saturday, just take current date, get day of week
			// and subtract it from current date
			Calendar cal2 = Calendar.getInstance();
			// Going back by the weekday number always lands on the most recent Saturday before
			// today. On a Wednesday that is 4 days back; on a Sunday it is yesterday.
			cal2.add(Calendar.DAY_OF_WEEK, -cal2.get(Calendar.DAY_OF_WEEK));
			dateRange.setToDate(getDate(cal2));
		}
		
		// In case of daily , provide previous date in from date and current date in to date
		if (frequency == Frequency.D ) {

			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_WEEK, -1);
			dateRange.setFromDate(getDate(cal));

			Calendar cal2 = Calendar.getInstance();
			dateRange.setToDate(getDate(cal2));

		}

		return dateRange;
	}

	/**
	 * Get duration that is a date range for given frequency.. Data between the range of from date to to date is collected.
	 * 
	 * @param frequency M, W and D are supported
	 * @return Date range which has two values - from date and to date. 
	 * 
	 * Monthly -
	 * From date would be the same day of the previous month.
	 * To date would be the previous day
	 * 
	 * Weekly -
	 * From date would be eight days before the current date
	 * To date would be the previous day
	 * 
	 * Daily -
	 * From date would be two days before the current date
	 * To date would be the previous day
	 */
	public static DateRange getDateRange(Frequency frequency) {
		
		DateRange dateRange = new DateRange();

		if (frequency == Frequency.M ) {

			// From date would be the same day of the previous month
			Calendar cal = Calendar.getInstance();
			// Calendar.add clamps to the target month's length. On day 31 after a 30-day month
			// this gives day 30; on day 30 after February it gives day 28 or 29.
			cal.add(Calendar.MONTH, -ONE);
			dateRange.setFromDate(getDate(cal));

			// To date would be the previous day
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_MONTH, -1);
			dateRange.setToDate(getDate(cal2));
		}
		
		// For weekly, eight days back up to the previous day
		if (frequency == Frequency.W) {

			// From date would be eight days before the current date
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_WEEK, -8);
			dateRange.setFromDate(getDate(cal));

			// To date would be the previous day
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_WEEK, -1);
			dateRange.setToDate(getDate(cal2));
		}
		
		// For daily , two days back up to the previous day 

		if (frequency == Frequency.D ) {
			// From date would be two days before the current date
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_WEEK, -2);
			dateRange.setFromDate(getDate(cal));

			// To date would be the previous day
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_WEEK, -1);
			dateRange.setToDate(getDate(cal2));
		}

		return dateRange;
	}
	
	/**
	 * Get duration that is a date range by subtracing days/weeks/months from
	 * current date with multiple data points.
	 * 
	 * @param frequency
	 *            M/W/D is supported at the moment
	 * @param number
	 *            of dataPoints in a timeframe subtracted from current date.
	 *            get number of weeks or month or days prior back to toDate if
	 *            flag isInculdeCurrent is true else back to previous week or
	 *            month or day .
	 * @param isInculdeCurrent -
	 *            true then to date is current week or month or Date
	 *            false then to date is current week or month or Date -1
	 * @return Date range which has two values - from date and to date. from date
	 *         is start of duration for which data is collected and to date is
	 *         end of the duration for which data is collected
	 */
	public static DateRange getDateRange(Frequency frequency, int dataPoints,
			boolean isInculdeCurrent) {

		
		//dataPoints is number of months or week or Date to be considered as datarange.
		if (dataPoints==0 && !isInculdeCurrent) {
			// With zero data points and the current period excluded, the range would be inverted.
			// For monthly it would run from the first of this month to the last day of the
			// previous month. Forcing inclusion yields the current period instead: this month,
			// this Monday-based week's span, or today.
			LOGGER.info("as datapoint is zero updating isIncludeCrunt is true");
			isInculdeCurrent=true;
		}
		
		DateRange dateRange = new DateRange();

		// For monthly, get start of current month minus month number of
		// datapoints and End of current month minus ONE if flag is true.
		int numberOfMinus = ONE;
		if (frequency == Frequency.M) {
			if (isInculdeCurrent) {
				// Zero makes the to-date expression below minusMonths(-1). That is the first of
				// next month minus a day, so the last day of the current month.
				numberOfMinus = 0;
			}
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			// from date is starting date
			ZonedDateTime startOfFromMonth = zDateTime.minusMonths(dataPoints)
					.withDayOfMonth(1);			
			String fromDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startOfFromMonth);
			// to date is end date.
			ZonedDateTime endOfToMonth = zDateTime
					.minusMonths(numberOfMinus - 1).withDayOfMonth(1)
					.minusDays(1);			
			String ToDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endOfToMonth);
			dateRange.setFromDate(fromDate);
			dateRange.setToDate(ToDate);
		}

		// For weekly, find previous weeks starting on the sunday before monday
		if (frequency == Frequency.W) {
			if (isInculdeCurrent) {
				// The end is from plus (dataPoints*7 - numberOfMinus) days. Excluded, two data
				// points give from+13, the Saturday before the current week's Monday. Included,
				// they give from+20, the Saturday of the current week.
				numberOfMinus = -6;
			}
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			// from date is starting date
			ZonedDateTime startOfFromWeek = zDateTime.minusWeeks(dataPoints)
					.with(DayOfWeek.MONDAY).minusDays(1);						
			String fromDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startOfFromWeek);
			dateRange.setFromDate(fromDate);			
			// to date is end date
			ZonedDateTime endOfToWeek = startOfFromWeek.plusDays(dataPoints
					* 7 - numberOfMinus);						
			String toDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endOfToWeek);
			dateRange.setToDate(toDate);
		}

		// In case of daily , last 1 Date or n days
		if (frequency == Frequency.D) {
			if (isInculdeCurrent) {
				numberOfMinus = 0;
			}
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			// The time of day is kept but the formatter drops it. Excluded, three data points give
			// today-3 through today-1. Included, they give today-3 through today.
			ZonedDateTime startOfDays = zDateTime.minusDays(dataPoints);
			ZonedDateTime endOfDays = zDateTime.minusDays(numberOfMinus);
			
			String fromDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(startOfDays);
			String toDate = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(endOfDays);
			
			dateRange.setFromDate(fromDate);
			dateRange.setToDate(toDate);
		}

		return dateRange;
	}
	
	/**
	 * Get duration that is a date range for last four months. From date is set
	 * to the first day of the month three months prior and To date is set to current date
	 * 
	 * @return date range with from date and to date set.
	 */
	public static DateRange getDateRangeForPastFourMonths() {
		DateRange dateRange = new DateRange();

		Calendar cal = Calendar.getInstance();

		// get current date set as To date
		dateRange.setToDate(getDate(cal));

		// Get 3 months before current date to set as from date
		Calendar cal2 = Calendar.getInstance();
		cal2.add(Calendar.MONTH, -3);

		// Get the first day of that month as actual start date
		cal2.set(Calendar.DAY_OF_MONTH, 1);
		dateRange.setFromDate(getDate(cal2));

		return dateRange;
	}

	
	/**
	 * Get duration that is a date range for given frequency.
	 * 
	 * @param frequency
	 *            M is supported at the moment
	 * @return Date range which has two values - from date and to date. from date
	 *         is start of duration for which data is collected and to date is
	 *         end of the duration for which data is collected
	 */
	public static DateRange getLastMonthDateRange(Frequency frequency) {
		DateRange dateRange = new DateRange();

		// For monthly, get start of the last month and the end of the last month
		if (frequency == Frequency.M ) {

			// Get calendar set to current time, set it to 1 month before and
			// set the day of month to the min for that month. Set as from date.
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.MONTH, -ONE);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
			dateRange.setFromDate(getDate(cal));

			// Get calendar set to current time, set it to 1 month before and set
			// the day of month to the max for that month. Set as to date.
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.MONTH, -ONE);
			cal2.set(Calendar.DAY_OF_MONTH, cal2.getActualMaximum(Calendar.DAY_OF_MONTH));			
			dateRange.setToDate(getDate(cal2));

		}
		return dateRange;
	}
	
	
	/**
	 * Get future duration that is a date range for given frequency.
	 * 
	 * @param frequency
	 *            M, W and D are supported
	 * @return Date range which has two values - from date and to date. from date
	 *         is the current date and to date is the end of the future duration
	 */
	public static DateRange getFutureDateRange(Frequency frequency) {	
		DateRange futureDateRange = new DateRange();

		if (frequency == Frequency.M ) {
			Calendar cal = Calendar.getInstance();
			futureDateRange.setFromDate(getDate(cal));
			Calendar cal2 = Calendar.getInstance();
			// The month is added before the day is taken off, so from the 15th the range ends on
			// the 14th of the next month. From day 31 before a 30-day month, the +1 month clamps
			// to 30 and the result is day 29.
			cal2.add(Calendar.MONTH, ONE);
			cal2.add(Calendar.DAY_OF_MONTH, -1);	
			futureDateRange.setToDate(getDate(cal2));	
		}
		
		if (frequency == Frequency.W ) {
			Calendar cal = Calendar.getInstance();
			futureDateRange.setFromDate(getDate(cal));
			Calendar cal2 = Calendar.getInstance();
			cal2.add(Calendar.DAY_OF_WEEK, 7);
			futureDateRange.setToDate(getDate(cal2));		
		}
		
		if (frequency == Frequency.D ) {
			Calendar cal = Calendar.getInstance();
			futureDateRange.setFromDate(getDate(cal));
			Calendar cal2 = Calendar.getInstance();	
			cal2.add(Calendar.DAY_OF_WEEK, 1);
			futureDateRange.setToDate(getDate(cal2));
		}
		return futureDateRange;		
	}

	/**
	 * Get date before today.
	 * 
	 * @param days
	 *            - days to go back
	 * @param weeks
	 *            - weeks to go back
	 * @param months
	 *            - months to go back
	 * @return
	 */
	public static Date getDateBeforeToday(int days, int weeks, int months) {

		// Get current date and add day of year, week of year and month to get
		// the required date
		Calendar cal = Calendar.getInstance();
		// The order is days, then weeks, then months. The month step comes last, so it clamps:
		// landing on day 31 and then going back one month into a 30-day month gives day 30.
		cal.add(Calendar.DAY_OF_YEAR, -days);
		cal.add(Calendar.WEEK_OF_YEAR, -weeks);
		cal.add(Calendar.MONTH, -months);
		return cal.getTime();
	}
	
	/**
	 * Get date after today.
	 * 
	 * @param days
	 *            - days to go ahead
	 * @param weeks
	 *            - weeks to go ahead
	 * @param months
	 *            - months to go ahead
	 * @return
	 */
	public static Date getDateAfterToday(int days, int weeks, int months) {

		// Get current date and add day of year, week of year and month to get
		// the required date
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, days);
		cal.add(Calendar.WEEK_OF_YEAR, weeks);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}


	/**
	 * Provide formatted date from calendar
	 * 
	 * @param cal
	 *            - calendar from which date is retrieved
	 * @return - formatted date
	 */	
	public static String getDate(Calendar cal) {
		synchronized (SIMPLE_DATE_FORMAT) {
			return SIMPLE_DATE_FORMAT
					.format(cal.getTime());
		}
	}

	
	/**
	 * Provide formatted time from calendar
	 * 
	 * @param cal
	 *            - calendar from which date is retrieved
	 * @return - formatted time
	 */	
	public static String getTime(Calendar cal) {
		// Fields are not zero-padded, so five past nine plus seven seconds prints as 9:5:7.
		return (""+cal.get(Calendar.HOUR_OF_DAY)+":"+cal.get(Calendar.MINUTE)+":"+cal.get(Calendar.SECOND));
	}


	/**
	 * Parse a date time string into a Date object
	 * 
	 * @param dateStr
	 *            - date time string in yyyy-MM-dd'T'HH:mm:ss format
	 * @return - parsed date with time
	 */	
	public static Date parseDateTime(String dateStr) throws DateTimeParseException {
		
		//yyyy-MM-dd'T'HH:mm:ss must be used as a pattern
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

		//Convert the LocalDateTime string to LocalDateTime
		LocalDateTime localDateTime = LocalDateTime.parse(dateStr, formatter);		
		
		//To convert LocalDateTime to Date, the system zone offset will be used. 
		ZoneOffset zoneOffset = ZoneId.systemDefault().getRules().getOffset(localDateTime);
		
		//Convert LocalDateTime object to Date object
		return Date.from(localDateTime.toInstant(zoneOffset));
	}
	
	
	/**
	 * Parse a date string into a Date object
	 * 
	 * @param dateStr
	 *            - date string in yyyy-MM-dd format
	 * @return - parsed date at start of day
	 */	
	public static Date parseDateTimeForTrends(String dateStr) throws DateTimeParseException {
		
		//yyyy-MM-dd must be used as a pattern
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

		//Convert the date string to LocalDateTime at start of day
		LocalDateTime localDateTime = LocalDate.parse(dateStr, formatter).atStartOfDay();		
		
		//To convert LocalDateTime to Date, the system zone offset will be used. 
		ZoneOffset zoneOffset = ZoneId.systemDefault().getRules().getOffset(localDateTime);
		
		//Convert LocalDateTime object to Date object
		return Date.from(localDateTime.toInstant(zoneOffset));
	}
	
	/**
	 * Provide formatted date from a input date
	 * 
	 * @param date
	 *            - Input date as Date Object
	 * @return - formatted date as String
	 */	
	public static String getDateString(Date date) {		
		synchronized (SIMPLE_DATE_FORMAT) {
			return SIMPLE_DATE_FORMAT
					.format(date);
		}
	}
	

	/** 
	 * Get a Date object for given Date String
	 * 
	 * @param date : String 
	 * @return Date object
	 */
	public static Date getDate(String date) {
		LOGGER.info("given date is {}", date);
		 Date parsedDate = null;
		 try {
			 // This sets the shared formatter to strict for every later parse. Month 13 or day 32
			 // is rejected instead of rolling over.
			 synchronized (SIMPLE_DATE_FORMAT) {
			 SIMPLE_DATE_FORMAT.setLenient(false);
			 // SimpleDateFormat.parse(String) reads from the start and may leave trailing text
			 // unused. A yyyy-MM-dd'T'HH:mm:ss string is therefore accepted here and its time
			 // dropped. The result is midnight in the JVM default zone.
			 parsedDate = SIMPLE_DATE_FORMAT.parse(date);
			 }
		 } catch (DateTimeParseException | ParseException e) {
			 // ParseException is wrapped as an unchecked IllegalArgumentException that carries the
			 // input text.
			 throw new IllegalArgumentException("Error parsing rule "+ date);
		 }
		 return parsedDate;	
	}
	
	public static LocalDate getLocalDateWithTimeFromat(String date) {
		
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		LocalDate localDate =  LocalDate.parse(date, formatter);
		return localDate;
	}
	
	/**
	 * This function is Used to Format  Date (input) into yyyy-MM format . 
	 * Ex: 2019-02-04 is input  -->2019-02 is the output .
	 * @param date  Ex :2019-02-04
	 * @return    Year and month ( yyyy-MM) Ex: 2019-02.
	 */
	
	public static String getDateInYearMonthFormat(String date) {
		
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		DateTimeFormatter monthYearFormatter = DateTimeFormatter.ofPattern(MONTH_PATTERN);
		LocalDate localDate =  LocalDate.parse(date, formatter);
		return monthYearFormatter.format(localDate);
		 
	}
	
	/**
	 * Check if given range is valid date range with limit range given constraints.
	 * 
	 * @param startDate
	 * @param endDate
	 * @param maxAllowedYearRange
	 * @return
	 */
	public static boolean isDateRangeValid(Date startDate, Date endDate,
			int maxAllowedYearRange) {

		//assume end-diff is 1, let say start date is 2017-03-12 and maxAllowedYearRange is 2 
		//then the allowed endDate is 2019-03-12 so date-range should be 2017-03-12 to 2019-03-11		
		Calendar startDateCal = Calendar.getInstance();
		startDateCal.setTime(startDate);
		
		Calendar endDateCal = Calendar.getInstance();
		endDateCal.setTime(endDate);

		Calendar allowedEndDate = Calendar.getInstance();
		allowedEndDate.setTime(startDate);
		
		// The end date counts as valid when it equals the allowed end, because after() is strict.
		// A start on February 29 plus a non-leap number of years clamps to February 28, so the
		// allowed end is February 27.
		allowedEndDate.add(Calendar.YEAR, maxAllowedYearRange);
		allowedEndDate.add(Calendar.DAY_OF_MONTH, -1);
		
		boolean isValid = true;
		
		if (endDateCal.after(allowedEndDate)) {
			isValid = false;
		}

		return isValid;

	}
	
	/**
	 * Get days between two dates.
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int getDifferenceDays(Date date1, Date date2) {
		
		//Get milliseconds between the two dates and convert to days
		long diffMillis = date2.getTime()-date1.getTime();
		// Integer division truncates before abs. Thirty-six hours give 1 day, and a 23-hour
		// daylight-saving day gives 0. Argument order does not change the result.
		long diffDaysLong = Math.abs(diffMillis/(24*60*60*1000));
		return (int)diffDaysLong;
 
	}
	
	private DateAndTimeArithmeticUtil() {

	}
	
	public static Date localDateToDate(LocalDate localDate){
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
		// The Instant is used only for its zone, so the result is midnight UTC of the given date.
		Date date = Date.from(localDate.atStartOfDay(zDateTime.getZone()).toInstant());
		return date;
	}
	

	
	public static String getFirstDayOfCurrentMonthUTC() throws DateTimeParseException{
		//Get the year and month of the current date
		LocalDateTime firstDayOfCurrentMonth = YearMonth.from(Instant.now().atZone(ZoneId.of("UTC"))).atDay(1).atTime(0, 0, 0);
		String firstDayOfCurrentMonthStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(firstDayOfCurrentMonth);
	    return firstDayOfCurrentMonthStr;
	}
	
	public static String getFirstDayOfCurrentMonthUTCWithoutTimeStamp() throws DateTimeParseException{
		return stripTimestampfromDateString(getFirstDayOfCurrentMonthUTC());
	}
	
	
	public static Date getFirstDateOfCurrentMonthUTC() {
		//Get the year and month of the current date
		LocalDateTime firstDayOfCurrentMonth = YearMonth.from(Instant.now().atZone(ZoneId.of("UTC"))).atDay(1).atTime(0, 0, 0);
		return Date.from(firstDayOfCurrentMonth.atZone(ZoneId.of("UTC")).toInstant());
	}
	
	//Get the date which is before the current date by given input
		public static String getPastDateUTC(int days, int months, int years) {
			
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			// The order is days, then months, then years, and each step clamps to month length.
			// From day 31, one day back gives day 30, and a month back from that gives the
			// previous month's last valid day.
			zDateTime = zDateTime.minusDays(days).minusMonths(months).minusYears(years);
			String pastDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
			return pastDateStr;					
		}
	
	//Get the duration from date based on selected duration
	public static String getFromDateBasedOnDuration(String duration) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
	
		// Each option counts the current month. THREE_MONTHS in month M starts on the first of
		// M-2, SIX_MONTHS on the first of M-5, and ONE_YEAR on the first of M-11. The current UTC
		// time of day is kept, not midnight.
		if(duration.equals(Duration.THIS_MONTH.getName())){
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.withDayOfMonth(1));
		}
		
		else if(duration.equals(Duration.LAST_MONTH.getName())){
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(1).withDayOfMonth(1));			
		}
		
		else if(duration.equals(Duration.THREE_MONTHS.getName())){
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(2).withDayOfMonth(1));			
		}
		
		else if(duration.equals(Duration.SIX_MONTHS.getName())){
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(5).withDayOfMonth(1));			
		}
		
		
		else if(duration.equals(Duration.ONE_YEAR.getName())){
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(11).withDayOfMonth(1));			
		}
		
		// An unmatched duration gives null. A null duration throws NullPointerException at the
		// first equals.
		return null;	
		
	}
	
	public static Date getCurrentDateUTC() {
		ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
		Date currentDateUtc = Date.from(currentDateTimeUTC.toInstant());
		return currentDateUtc;
	}
	
	public static String getCurrentDateStringUTC() {
		ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
		String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(currentDateTimeUTC);
		return currentDateTimeUTCStr;
	}
	
	
	//Get the date which is after the current date by given input
	public static String getFutureDateUTC(int days, int months, int years) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
		zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);
		String futureDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
		return futureDateStr;
	}
	
	
	
	/**
	 * Provide formatted date from a input date
	 * 
	 * @param date
	 *            - Input date as Date Object
	 * @return - formatted date with timestamp as String
	 */	
	public static String getDateTimeString(Date date) {		
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.format(date);
	}
	
	/** 
	 * Remove time from a datetime String
	 * 
	 * @param dateStr : String 
	 * @return Date String
	 */
	public static String removeTimeFromDatetime(String dateStr){
		String outputFormat = "yyyy-MM-dd";		
		if(StringUtil.isNullOrEmpty(dateStr) || dateStr.length() < outputFormat.length()){
			return outputFormat;
		}		
		return dateStr.substring(0, outputFormat.length());
	}
	
	@Deprecated
	public static String getCurrentMonth(){		
	      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MONTH_PATTERN);
	      return simpleDateFormat.format(new Date());	
	}
	
	/**
	 * Get the last day of last month
	 */
	public static String getLastDayOfLastMonth(){
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
		return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.withDayOfMonth(1).minusDays(1));	
	}
	
	/**
	 * Get the last day of last month in yyyy-MM-dd format
	 */
	public static String getLastDayOfLastMonthWithouTimeStamp(){
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
		return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(zDateTime.withDayOfMonth(1).minusDays(1));	
	}
	
	/**
	 * Checks if transaction date is between from date and to date.
	 * 
	 * @param fromDateStr
	 * @param toDateStr
	 * @param transactionDate
	 * @return
	 */
	public static boolean isTransactionDateBetweenFromDateAndToDate(String fromDateStr, String toDateStr, String transactionDate) {

		boolean isValid = false;		
		Date txnDate = parseRuleDate(transactionDate,DateType.TXN_DATE);
		Date fromDate = parseRuleDate(fromDateStr,DateType.FROM_DATE);
		Date toDate = parseRuleDate(toDateStr,DateType.TO_DATE);
		
		// Both bounds are inclusive. All three strings must be in yyyy-MM-dd'T'HH:mm:ss.
		if ((txnDate.equals(fromDate) || txnDate.after(fromDate)) &&
				(txnDate.equals(toDate) || txnDate.before(toDate))) {
			isValid = true;
		}
	
		return isValid;
	}

	private static Date parseRuleDate(String dateStr,DateType dateType) {
		Date date = null;
		try {
			// A parse failure becomes IllegalArgumentException naming which of the three inputs
			// failed, through the DateType label.
			date = parseDateTime(dateStr);			
		}catch (DateTimeParseException e) {
			throw new IllegalArgumentException("Error parsing rule "+ dateType.toString() + " :" + dateStr);
		}
		return date;
	}
	
	/**
	 * Used only to label the failing argument in parseRuleDate's message.
	 */
	private enum DateType {
		FROM_DATE,TO_DATE,TXN_DATE
	}
	
	public static DateRange getDateRange(String duration) {
		
		DateRange dateRange = new DateRange();
		
		String toDateStr="";
		// LAST_MONTH ends on the previous month's last day at the current time of day. Every other
		// duration ends now. An unknown duration leaves the from-date null.
		if(Duration.LAST_MONTH.getName().equals(duration)) {
			toDateStr = getLastDayOfLastMonth();
		} else {
			toDateStr = getCurrentDateStringUTC();
		}
		
		//Get from date based on duration
		String fromDateStr = getFromDateBasedOnDuration(duration);

		dateRange.setFromDate(fromDateStr);				
		dateRange.setToDate(toDateStr);
		
		return dateRange;
		
	}
	
	//Get the date which is before the current date by given input with first hour of the day
	public static String getPastDateUTCWithFirstHour(int days, int months, int years) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));		
		zDateTime = zDateTime.minusDays(days).minusMonths(months).minusYears(years);		
		// Nanoseconds are left in place, but the output pattern stops at seconds, so they never
		// show.
		zDateTime = zDateTime.withHour(0).withMinute(0).withSecond(0);
		String pastDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
		return pastDateStr;					
	}
	
	//Get the date which is before the current date by given input with last hour of the day
	public static String getPastDateUTCWithLastHour(int days, int months, int years) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));		
		zDateTime = zDateTime.minusDays(days).minusMonths(months).minusYears(years);		
		zDateTime = zDateTime.withHour(23).withMinute(59).withSecond(59);
		String pastDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
		return pastDateStr;					
	}
	
	//Get the date which is after the current date by given input with first hour of the day
	public static String getFutureDateUTCWithFirstHour(int days, int months, int years) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));		
		zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);		
		zDateTime = zDateTime.withHour(0).withMinute(0).withSecond(0);
		String futureDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
		return futureDateStr;					
	}
	
	//Get the date which is after the current date by given input with last hour of the day
	public static String getFutureDateUTCWithLastHour(int days, int months, int years) {
		
		ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));		
		zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);		
		zDateTime = zDateTime.withHour(23).withMinute(59).withSecond(59);
		String futureDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
		return futureDateStr;					
	}
	
	//Get current date with first hour of the day
	public static String getCurrentDateStringUTCWithFirstHour() {
		ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
		currentDateTimeUTC = currentDateTimeUTC.withHour(0).withMinute(0).withSecond(0);
		String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(currentDateTimeUTC);
		return currentDateTimeUTCStr;
	}
	
	//Get current date with last hour of the day
	public static String getCurrentDateStringUTCWithLastHour() {
		ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
		currentDateTimeUTC = currentDateTimeUTC.withHour(23).withMinute(59).withSecond(59);
		String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(currentDateTimeUTC);
		return currentDateTimeUTCStr;
	}
	
	
	public static LocalDateTime getFirstDayOfCurrentMonth() throws DateTimeParseException{
		//Get the year and month of the current date
		LocalDateTime firstDayOfCurrentMonth = YearMonth.from(Instant.now().atZone(ZoneId.of("UTC"))).atDay(1).atTime(0, 0, 0);
	    return firstDayOfCurrentMonth;
	}
	
	
	public static LocalDateTime getTodaysDate() throws DateTimeParseException{
		//Get Today's date in UTC
		return Instant.now().atZone(ZoneId.of("UTC")).toLocalDateTime();
	}
	
	/**
	 * use to get the difference between two dates in number of days
	 * @param date1
	 * @param date2
	 * @return Diff between dates
	 * @throws DateTimeParseException
	 */
	public static Long getPeriodDaysDifferenceBetweentwoDates(LocalDateTime date1, LocalDateTime date2) throws DateTimeParseException{
		//Get difference between two dates in number of days
		 java.time.Duration duration = java.time.Duration.between(date1, date2);
	     // toDays truncates toward zero and is negative when date2 is earlier. Forty-seven hours
	     // give 1.
	     return duration.toDays();
	}
	
	//Get the first day of the month which is the given number of months back from the anchor month, counting the anchor month
			public static String getFromDateBasedOnAnchorMonthAndNumberOfPrevMonths(int year, int anchorMonth, int previousMonth) {
							
				ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
				// The month is set before the year. The day is reset to 1 below, so any clamping
				// from the current day does not carry through. previousMonth counts the anchor
				// month: an anchor of 5 with 3 previous months gives the first of month 3.
				zDateTime = zDateTime.withMonth(anchorMonth);
				zDateTime = zDateTime.withYear(year);		
				zDateTime = zDateTime.minusMonths(previousMonth-1).withDayOfMonth(1);		
				zDateTime = zDateTime.toLocalDate().atStartOfDay(zDateTime.getZone());		
				// 'Z' is literal text. The value really is UTC midnight, because atStartOfDay uses
				// the UTC zone.
				return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(zDateTime);	
				
			}
			
			//Get the last day of the anchor month in the given year
			public static String getToDateBasedOnAnchorMonth(int year, int anchorMonth) {
							
				ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
				// The time of day is the current UTC time, not the end of the day. The year is
				// set before the last day is taken.
				zDateTime = zDateTime.withYear(year);
				zDateTime = zDateTime.withMonth(anchorMonth).with(TemporalAdjusters.lastDayOfMonth());
				return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(zDateTime);	
				
			}
			
			
			/**
			 * This method is used to fetch the number of previous months for a given PB timePeriod i.e. 
			 *  Month window For which PB refresh queries the transactional data and calculates the insights
			 *  Example : If num of months for which PB is requested is 6 months(i.e. LAST_SIX_MONTHS), then this method will return 6.
			 * @param timePeriod : Time Duration for which the data is processed for calculating the insights
			 * @return number of months relative to the month when PB is called i.e. current month.
			 */
			  
		   	public static int getNumberOfPreviousMonthsForPB(String timePeriod) {


		   		int numberOfPreviousMonths = 0;
				// Null or empty falls back to one month. The other values must match the enum name
				// exactly, case included.
				if (StringUtils.isEmpty(timePeriod)) {
					LOGGER.info("Default value considered i.e. Time-Duration for which data is processed is : LAST_MONTH");
					numberOfPreviousMonths = ONE;
				} else {
					LOGGER.info("Time-Duration requested for : {} ", timePeriod);
					if (PBDuration.LAST_MONTH.name().equals(timePeriod)) {
						numberOfPreviousMonths = ONE;
					} else if (PBDuration.LAST_THREE_MONTHS.name().equals(timePeriod)) {
						numberOfPreviousMonths = THREE;
					} else if (PBDuration.LAST_SIX_MONTHS.name().equals(timePeriod)) {
						numberOfPreviousMonths = SIX;
					} else if (PBDuration.LAST_TWELVE_MONTHS.name().equals(timePeriod)) {
						numberOfPreviousMonths = TWELVE;
					} else {
						LOGGER.error("Invalid value for timePeriod : {} ",timePeriod);
						// Any other text goes to ExceptionFactory with code Y800.
						ExceptionFactory.createAndThrowException("Y800", "timePeriod");

					}
				}
				return numberOfPreviousMonths;
			}
				

			/**
		   	 * This method accepts the three letter month name and returns the matching Month enum value.
		   	 * @param monthStr : 3-letter Month name. Example: Jan, Feb, Dec etc.
		   	 * @return   Enum value related to the 3-letter month name. Example: FEBRUARY for Feb.
		   	 */
		   	
			public static Month getFullMonthName(String monthStr) {
				Month month = null;

				// Only the exact capitalisation shown matches, so "JAN" or "jan" reach the
				// default. A null string throws NullPointerException in the switch.
				switch (monthStr) {
				case "Jan":		
					month= Month.JANUARY;
					break;
				case "Feb":
					month= Month.FEBRUARY;
					break;
				case "Mar":
					month= Month.MARCH;
					break;
				case "Apr":
					month= Month.APRIL;
					break;
				case "May":
					month= Month.MAY;
					break;
				case "Jun":
					month= Month.JUNE;
					break;
				case "Jul":
					month= Month.JULY;
					break;
				case "Aug":
					month= Month.AUGUST;
					break;
				case "Sep":
					month= Month.SEPTEMBER;
					break;
				case "Oct":
					month= Month.OCTOBER;
					break;
				case "Nov":
					month= Month.NOVEMBER;
					break;
				case "Dec":
					month= Month.DECEMBER;
					break;
				default:
					LOGGER.error("Invalid value for month : {} ",monthStr);
					ExceptionFactory.createAndThrowException("Y800", "Month");			
				}

				return month;
		   		
			}
					
			/**
		   	 * This is a generic method which is used to format a given date string , 
		   	 * into LocalDateTime format and returns the LocalDateTime object.
		   	 * Called when the date string in the format -> yyyy-MM-dd'T'HH:mm:ss. 
		   	 * @param dateStr - date in String format, 
		   	 * @return returns the LocalDateTime object from the passed dateStr.
		   	 */
			
			public static LocalDateTime getLocalDateTimeObject(String dateStr) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
				return LocalDateTime.parse(dateStr, formatter);
			}
			
			/**
		   	 * This is a generic method which is used to format a given date string which is  
		   	 * in a pattern as defined by the caller in the argument 'format' and it 
		   	 * returns the LocalDateTime object.
		   	 *   
		   	 * @param dateStr - date in String format which is passed by the caller
		   	 * @param format - format in which the caller of this method has passed in dateStr, 
		   	 * @return returns the LocalDateTime object from the passed dateStr.
		   	 */
			
			public static LocalDateTime getLocalDateTimeObject(String dateStr, String format) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
				return LocalDateTime.parse(dateStr, formatter);
			}
			
			/**
		   	 * This is a generic method which is used to format a given date string which is  
		   	 * in a pattern as defined by the caller in the argument 'format' and it 
		   	 * returns the LocalDate object.
		   	 *   
		   	 * @param dateStr - date in String format which is passed by the caller
		   	 * @param format - format in which the caller of this method has passed in dateStr, 
		   	 * @return returns the LocalDate object from the passed dateStr.
		   	 */
			
			public static LocalDate getLocalDateObject(String dateStr, String format) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
				return LocalDate.parse(dateStr, formatter);
			}
			
			/**
		   	 * This is  method which is formats a given date string , into LocalDate format and returns the LocalDate object. 
		   	 * Called when the date string in the format -> yyyy-MM-dd
		   	 *   
		   	 * @param dateStr
		   	 * @return
		   	 */
			
			public static LocalDate getLocalDateTimeObjectFromStringWithNoTime(String dateStr) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				return LocalDate.parse(dateStr, formatter);
			}
			
			/**
		   	 * This is a method which is used to fetch the month in string format(i.e. in JANUARY, MARCH etc.) 
		   	 * given the date string in the format -> yyyy-MM-dd'T'HH:mm:ss'Z'. 
		   	 * @param dateStr - ISO format of date-time string
		   	 * @return returns the corresponding month in string
		   	 */
			public static String getMonthFromLocalDateTimeObject(String dateStr) {
				// The input must end with a literal Z, or parsing throws DateTimeParseException.
				LocalDateTime dateObject = getLocalDateTimeObject(dateStr, "yyyy-MM-dd'T'HH:mm:ss'Z'");
				return dateObject.getMonth().name();
			}
			
			
			/**
		   	 * This method is used to fetch the month value as an integer (i.e. True Value of the month i.e. 1 for January, 6 for June, 12 for December etc.) 
		   	 * given the date string in the format -> yyyy-MM-dd'T'HH:mm:ss. 
		   	 * @param dateStr - date-time string
		   	 * @return returns the corresponding month as an int
		   	 */
			public static int getMonthValueFromLocalDateTimeObject(String dateStr) {
				LocalDateTime dateObject = getLocalDateTimeObject(dateStr);
				return dateObject.getMonthValue();
			}
			
			/**
		   	 * This method is used to fetch the month value as an integer (i.e. True Value of the month i.e. 1 for January, 6 for June, 12 for December etc.) 
		   	 * given the date string in the format -> yyyy-MM-dd
		   	 * @param dateStr - Date in the format yyyy-MM-dd
		   	 * @return returns the corresponding month as an int
		   	 */
			
			public static int getMonthValueFromDateStringWithNoTimestamp(String dateStr) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				LocalDate dateObject  = LocalDate.parse(dateStr, formatter);
				return dateObject.getMonthValue();
			}

			/**
		   	 * Fetches the month name(i.e. in Jan, May etc.) 
		   	 * given the date string in the format -> yyyy-MM-dd. 
		   	 * @param dateStr The date string from which the month name has to be extracted
		   	 * @return returns the corresponding short month name in English
		   	 */
			
			public static String getMonthNameFromDateStringWithoutTimestamp(String dateStr) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				LocalDate dateObject  = LocalDate.parse(dateStr, formatter);
				// The English short name is used, so "Feb" matches what getFullMonthName accepts.
				return dateObject.getMonth().getDisplayName(TextStyle.SHORT,Locale.ENGLISH);
			}
			
			/**
		   	 * This method is used to fetch the year value of the date string  
		   	 * given the date string in the format -> yyyy-MM-dd'T'HH:mm:ss'Z'. 
		   	 * @param dateStr - ISO format of date-time string
		   	 * @return returns the corresponding year value of the date is passed a string value
		   	 */
			
			public static String getYearFromLocalDateTimeObject(String dateStr) {
				LocalDateTime dateObject  = getLocalDateTimeObject(dateStr, "yyyy-MM-dd'T'HH:mm:ss'Z'");
				return Integer.toString(dateObject.getYear());
			}
			
			/**
		   	 * This method is used to fetch the year value of the date string  
		   	 * given the date string in the format -> yyyy-MM-dd. 
		   	 * @param dateStr - Date in the format yyyy-MM-dd
		   	 * @return returns the corresponding year value of the date is passed a string value
		   	 */
			
			public static String getYearValueFromDateStrWithoutTimeStamp(String dateStr) {
				DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
				LocalDate dateObject  = LocalDate.parse(dateStr, formatter);
				return Integer.toString(dateObject.getYear());
			}
			
			/**
		   	 * This method is used to fetch the year value of the date string  
		   	 * given the date string in the format -> yyyy-MM-dd. 
		   	 * @param dateStr - Date in the format yyyy-MM-dd
		   	 * @return returns the corresponding year value of the date in an int format
		   	 */
			public static int getYearFromLocalDate(String dateStr) {
				LocalDate dateObject  = getLocalDateObject(dateStr, "yyyy-MM-dd");
				return dateObject.getYear();
			}
			
			//Get the date which is before the current date by given input
			public static Date getPastDateFromCurrentUTCDate(int days, int weeks, int years) {
				
				ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
				zDateTime = zDateTime.minusDays(days).minusWeeks(weeks).minusYears(years);
				return Date.from(zDateTime.toInstant());						
			}
			
			//Get the date which is after the current date by given input
			public static Date getFutureDateFromCurrentUTCDate(int days, int weeks, int years) {
				
				ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
				zDateTime = zDateTime.plusDays(days).plusWeeks(weeks).plusYears(years);
				return Date.from(zDateTime.toInstant());						
			}
			
			//Get the from date based on selected frequency type
			public static String getFromDateBasedOnFrequencyType(String frequencyType) {
				
				ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			
				// A null type throws NullPointerException. Unmatched types return null. The
				// current UTC time of day is kept.
				if(frequencyType.equals(FrequencyType.WEEKLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusWeeks(1));
				}
				
				else if(frequencyType.equals(FrequencyType.EVERY_2_WEEKS.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusWeeks(2));			
				}
				
				else if(frequencyType.equals(FrequencyType.MONTHLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(1));			
				}
				
				else if(frequencyType.equals(FrequencyType.EVERY_2_MONTHS.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(2));			
				}
				
				else if(frequencyType.equals(FrequencyType.QUARTERLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(3));			
				}
				
				else if(frequencyType.equals(FrequencyType.SEMI_ANNUALLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(6));			
				}		
				
				else if(frequencyType.equals(FrequencyType.ANNUALLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(12));			
				}	
				
				return null;	
				
			}
			
			//Get the date which is before the current date by given input
			public static Date getPastLocalDate(int days, int weeks, int months) {
				
				LocalDate localDate = LocalDate.now();
				localDate = localDate.minusDays(days);
				localDate = localDate.minusWeeks(weeks);
				localDate = localDate.minusMonths(months);
				// Today is read in the JVM default zone, but the result is midnight UTC of that
				// date. The steps run days, then weeks, then months, the last one clamping the
				// day.
				return Date.from(localDate.atStartOfDay(ZoneId.of("UTC")).toInstant());						
			}
			
			/**
	   	     * This is a method which is used to fetch the starting Date of the previous month. It always assumes the current date as today's date. 
	   	     * EXAMPLE:-	
	   	     * If current date is 2019-02-08 then this method will return 2019-01-01.
		     * If current date is 2019-03-17 then this method will return 2019-02-01.
		     * If current date is 2019-01-29 then this method will return 2018-12-01.
	   	     * 
	   	     * @return returns the first date of the previous month
	   	     */
		
		public static String getFirstDayOfPreviousMonth() throws DateTimeParseException{
 		    //Get the year and month of the current date
		   		LocalDateTime firstDayOfPreviousMonth = YearMonth.from(Instant.now().atZone(ZoneId.of("UTC"))).atDay(1).minusMonths(1).atTime(0, 0, 0);
		   		return DateTimeFormatter.ofPattern("yyyy-MM-dd").format(firstDayOfPreviousMonth);
		     }
	   

		//Get the date which is before the current date by given input in ISO date and time format i.e. yyyy-MM-dd'T'HH:mm:ss'Z'
		public static String getPastDateUTCFormat(int days, int months, int years) {
			
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			zDateTime = zDateTime.minusDays(days).minusMonths(months).minusYears(years);
			String pastDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").format(zDateTime);
			return pastDateStr;					
		}
		
		//Get the date which is before the current date by given input
		public static Date getPastLocalDateUTC(int days, int weeks, int months) {
			
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			zDateTime = zDateTime.minusDays(days).minusWeeks(weeks).minusMonths(months);
			LocalDate localDate = zDateTime.toLocalDate();									
			return Date.from(localDate.atStartOfDay(ZoneId.of("UTC")).toInstant());						
		}
		
		/**
	   	 * Get the last day of current month with the current time of day, parsed from yyyy-MM-dd'T'HH:mm:ss format
	   	 */
		public static LocalDateTime getLastDayOfCurrentMonth() {

			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // The format-then-parse round trip drops sub-second precision. The current UTC time of
            // day is kept on the last day of the month.
            return LocalDateTime.parse(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.with(TemporalAdjusters.lastDayOfMonth())), formatter);
		}
		
		/**
		 * Converts the given LocalDate to Date object.
		 * @param localDate - LocalDate object which has to be converted to a pure Date object
		 * @return returns a date object at the start of the day in the system time zone.
		 */
		
		public static Date getDateObjectFromLocalDate(LocalDate localDate) {
			// The result is midnight in the JVM default zone, not UTC.
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		}
		
		/**
		 * This method converts the LocalDateTime to Date objectwithout losing any information in the process of conversion
		 * @param localDateTime a LocalDateTime data
		 * @return returns the corresponding date without losing the ISO date time string.
		 */
		
		public static Date getDateObjectFromLocalDateTime(LocalDateTime localDateTime){
			//To convert LocalDateTime to Date, the system zone offset will be used. 
			ZoneOffset zoneOffset = ZoneId.systemDefault().getRules().getOffset(localDateTime);
			//Convert LocalDateTime object to Date object
			Date date = Date.from(localDateTime.toInstant(zoneOffset));
			return date;
		}
		
		/**
		 * Returns future or past date from the given input date
		 * @param fromDate
		 * @param days
		 * @param week
		 * @param month
		 * @return Date returns date which is in past or future from the given input date. 
		 */
		@Deprecated
		public static Date getPastOrFutureDateFromGivenDate(Date fromDate,int days,int week, int month){
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			// The order is months, then weeks, then days, the reverse of getDateBeforeToday.
			// Adding WEEK_OF_MONTH moves by whole weeks of 7 days. Positive values go forward,
			// negative ones back.
			calendar.add(Calendar.MONTH, month);
			calendar.add(Calendar.WEEK_OF_MONTH, week);
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return calendar.getTime();
						
		}
		
		/**
		 * This method returns a fixed day of the required month. The requird month is the month which is offsetted from the current month by the input factor called previousMonth.
		 * Positive values offset the month to the past and negative values offset the month to the future.
		 * @param day
		 * @param previousMonth
		 * @return
		 */
		
		public static Date getMonthDateForGivenDay(int day, int previousMonth){
			LocalDate dateObject = getLocalDateTimeObject(getCurrentDateStringUTC()).toLocalDate();
			LocalDate requiredMonthDate = dateObject.minus(previousMonth, ChronoUnit.MONTHS);
			// The month offset is worked out on today's UTC date. The day must exist in the target
			// month, or withDayOfMonth throws DateTimeException, for example day 31 in a 30-day
			// month. The result is midnight in the default zone.
			return getDateObjectFromLocalDate(requiredMonthDate.withDayOfMonth(day)); 
		}
		
		/**
		 * Returns the current year as an integer value
		 * @return
		 */
		public static int getCurrentYearValue(){
			LocalDateTime dateObject = getLocalDateTimeObject(getCurrentDateStringUTC());
			return dateObject.getYear();
		}
		
		
		/**
		 * This method is used to fetch the day of month as an integer 
		 * given the date string in the format -> yyyy-MM-dd. 
		 * @param dateStr - Date in the format yyyy-MM-dd
		 * @return returns the corresponding day of month as an int
		 */
		
		public static int getDayValueFromDateStringWithNoTimestamp(String dateStr) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
			LocalDate dateObject  = LocalDate.parse(dateStr, formatter);
			return dateObject.getDayOfMonth();
		}
		
		
		
		/**
		 * Returns the date where it is before the input no of days of the current date
		 * @param days - days before the current date
		 * @return date
		 */
		public static Date getDateBeforeToday(int days){
			// The time is read as wall-clock time in the JVM default zone and converted back in
			// that zone.
			LocalDateTime localDateTime = LocalDateTime.now().minusDays(days);
			return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
		}
		
		/** 
		 * Returns the current date of month in integer value
		 * @return
		 */
		
		public static int getTodaysDayOfCurrentMonth(){
			LocalDateTime dateObject = getLocalDateTimeObject(getCurrentDateStringUTC());
			return dateObject.getDayOfMonth();
		}
		
		
		
		/**
		 * Returns the current day of the month value given a date.
		 * @param dateToConvert - This can be a past day or future day with respect to the current date.
		 */
		
		public static int getDayValueFromDate(Date dateToConvert) {
			// The day is taken in the JVM default zone, so the same instant can give a different
			// day than in UTC.
			LocalDate dateObject = Instant.ofEpochMilli(dateToConvert.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
			return dateObject.getDayOfMonth();
		}
		
		
		//Get the current month in yyyy-MM format
				public static String getCurrentMonthDate() {
					ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
					return DateTimeFormatter.ofPattern(MONTH_PATTERN).format(currentDateTimeUTC);	
				}
				
				
				public static String getCurrentDateStringUTCWithNoTimestamp() {
					ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
					String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(currentDateTimeUTC);
					return currentDateTimeUTCStr;
				}
				
				public static Date getCurrentDateWithNoTimestamp() {
					ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
					String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(currentDateTimeUTC);
					// The UTC date text is parsed by the shared formatter, so the result is
					// midnight of that date in the JVM default zone.
					return getDate(currentDateTimeUTCStr);
				}
				
				public static LocalDate getCurrentDateWithNoTimestampInLocalDate() {
					ZonedDateTime currentDateTimeUTC = ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC"));
					String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(currentDateTimeUTC);
					return getLocalDateWithTimeFromat(currentDateTimeUTCStr);
				}
				
				public static String getFutureDateUTCWithNoTimestamp(int days, int months, int years) {
					
					ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
					zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);
					String futureDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(zDateTime);
					return futureDateStr;
				}
				
				public static Date getFutureDateWithNoTimestamp(int days, int months, int years) {
					
					ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
					zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);
					String futureDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(zDateTime);
					return getDate(futureDateStr);
				}
				
				public static String getPastDateUTCWithNoTimestamp(int days, int months, int years) {
					
					ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
					zDateTime = zDateTime.minusDays(days).minusMonths(months).minusYears(years);
					String pastDateStr = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(zDateTime);
					return pastDateStr;
				}
				
				
				
				/** 
				 * Add No of days to given Date.
				 * 
				 * @param date : Date 
				 * @param days : number of days to add
				 * @return Date object
				 */
				public static Date addDays(Date date, int days) {
					SimpleDateFormat dateFormat = SIMPLE_DATE_FORMAT;
				    synchronized (dateFormat) {
				        dateFormat.setLenient(false);
				    }
				    GregorianCalendar cal = new GregorianCalendar();
				    cal.setTime(date);
				    cal.add(Calendar.DAY_OF_MONTH, days);
				    // Formatting and parsing again drops the time of day. The result is midnight
				    // in the JVM default zone, and DAY_OF_MONTH rolls across month and year ends.
				    synchronized (dateFormat) {
				        return (getDate(dateFormat.format(cal.getTime())));
				    }
				}
				
				/*return the no of days of current month
				 * e.g. 29 -feb-2020
				 * No of days --> 29
				 * @param null
				 * @return count as integer;
				 */
				public static int getCurrentMonthDays() {
					LocalDate firstDay = LocalDate.now().withDayOfMonth(1);
			        LocalDate lastDay = firstDay.with(TemporalAdjusters.lastDayOfMonth());
			        // until excludes its end day, so one is added back. A 29-day February gives 28
			        // + 1 = 29.
			        long days = firstDay.until(lastDay, ChronoUnit.DAYS) + 1;
			        return (int) days;
				}
				
				/*
				 * Get before date from given date after deducting days before
				 * eg. 
				 * given date : 14-03-2020 , daysToReduce : 3
				 * result : 11-03-2020
				 */
				
				public static Date getBeforeDateFromGivenDate(Date dateToConvert,int daysToReduce) {
					LocalDate localDateToConvert = dateToConvert.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate returnvalue = localDateToConvert.minusDays(daysToReduce);
					// The time is dropped, and the result is midnight in the default zone of the
					// date reached.
					return Date.from(returnvalue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
				}
				
				// Get Input Date which Pattern is yyyy-MM-dd'T'HH:mm:ss
				public static Date getDateFromUTCDateString(String utcDateString) {
					LocalDateTime localDateTime = getLocalDateTimeObject(utcDateString);
					return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
				}

				/*
				 * Get Date from a String in format -> yyyy-MM-dd
				 * @param String with date-> YYYY-MM-dd
				 * @return timestamp less Date Object of the given date
				 * 
				 */
				public static Date getDateObjectFromStringWithNoTime(String dateStr) {
					return getDateObjectFromLocalDate(getLocalDateTimeObjectFromStringWithNoTime(dateStr));
				}
				
				/*Strips the timestamp from Date Object
				 * 
				 * @param Date object which has timestamp
				 * @return Date with timestamp stripped
				 */
				
				public static Date stripTimestampFromDateObject(Date dateWithTimestamp) {
					DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
					// The calendar day is taken in UTC, but the returned Date is that day's
					// midnight in the JVM default zone.
					String dateString = formatter.format(ZonedDateTime.ofInstant(dateWithTimestamp.toInstant(), ZoneId.of("UTC")));
					LocalDate localDataObj = LocalDate.parse(dateString,formatter);
					return getDateObjectFromLocalDate(localDataObj);
				}
				
				/*Strips the timestamp from a date time string
				 * 
				 * @param UTC date time string of format ->yyyy-MM-dd'T'HH:mm:ss
				 * @return String yyyy-MM-dd which is the first 10 characters
				 */
				
				public static String stripTimestampfromDateString(String utcDateString) {
					// The input must be at least 10 characters, or substring throws
					// StringIndexOutOfBoundsException. A null throws NullPointerException.
					return utcDateString.substring(0,10);
				}
				/*
				 * @param yyyy-MM date string
				 * @return yyyy-MM-dd date string for the first day of  this(yyyy-MM) month
				 * 
				 */
				public static String getFirstDayAsDateForGivenYearMonth(String dateAsYearMonth) {
					// Only characters 0-3 and 5-6 are read. A full yyyy-MM-dd or
					// yyyy-MM-dd'T'HH:mm:ss string therefore works too, and its day is ignored.
					LocalDate firstDayMonth = LocalDate.of(Integer.parseInt(dateAsYearMonth.substring(0, 4)), Integer.parseInt(dateAsYearMonth.substring(5, 7)),1);
					return firstDayMonth.toString();
				}
				
				/*
				 * @param null
				 * @return DateObject for the first day of present week(Monday as first day of week)
				 * 
				 */
				
				public static Date getStartDateOfPresentWeek() {
					LocalDateTime now = Instant.now().atZone(ZoneId.of("UTC")).toLocalDateTime();
					now = now.withHour(0).withMinute(0).withSecond(0);
					// The week runs Monday to Sunday, so on a Sunday this goes back six days. The
					// day is taken in UTC.
					now = now.with(DayOfWeek.MONDAY);
					
					Date firstDateOfTheWeek=Date.from(now.atZone(ZoneId.of("UTC")).toInstant());
					return firstDateOfTheWeek;
				}
				
				/*
				 * @param daterange object
				 * @return month duration between fromDate and ToDate
				 * 
				 */
				public static int getMonthDuration(DateRange dateRange) {

					LocalDate toDate = getLocalDate(dateRange.getToDate());

					LocalDate fromDate = getLocalDate(dateRange.getFromDate());

					// Whole months are counted. The first of M-3 to the last of M-1 gives 2, and
					// the first to the last of one month gives 0.
					int noOfMonth = (int) ChronoUnit.MONTHS.between(fromDate, toDate);

					return noOfMonth;
				}
				
				public static LocalDate getLocalDate(String date) {

					// Only the first 10 characters are parsed, so a trailing time part is ignored.
					return LocalDate.parse(removeTimeFromDatetime(date), getDateTimeFormatterWithNoTimeStamp());
				}

				public static DateTimeFormatter getDateTimeFormatterWithNoTimeStamp() {

					DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
					return dateTimeFormatter;
				}
				
				public static DateTimeFormatter getDateTimeFormatterWithTimeStamp() {

					DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
					return dateTimeFormatter;
				}
				
				public static Date getDate(String date,String errorCode,String errorArg) {
					 LocalDate parsedDate = null;
					 try {
						 // A malformed or too-short string goes to ExceptionFactory with the
						 // caller's code and argument. A parsed date becomes midnight UTC.
						 parsedDate = getLocalDate(date);
					 } catch (DateTimeParseException e) {
						 ExceptionFactory.createAndThrowException(errorCode,errorArg);
					 }
					 return localDateToDate(parsedDate);	
				}
				
				public static Date getDateWithTimeStamp(String date,String errorCode,String errorArg) {
					 LocalDate parsedDate = null;
					 try {
						 parsedDate = getLocalDate(date);
					 } catch (DateTimeParseException e) {
						 ExceptionFactory.createAndThrowException(errorCode,errorArg);
					 }
					 return localDateToDate(parsedDate);	
				}

				/**
				 * The purpose of this method is to get the last date of a month from the given
				 * date
				 * 
				 * @param date
				 *            : String
				 * @return String
				 * 
				 */
				public static String getLastDateOftheMonth(String date) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String dateStr = null;
				
				try {
					// A fresh SimpleDateFormat is lenient by default and ignores trailing text.
					// Month 13 rolls into the next year, and a time suffix is dropped. The output
					// is then normalised through the shared formatter before the last day of the
					// month is taken.
					dateStr = DateAndTimeArithmeticUtil.getDateString(formatter.parse(date));
				} catch (ParseException e) {
					throw new IllegalArgumentException("Error parsing rule "+ date);
				}
					LocalDate convertedDate = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
					LocalDate lastDay = convertedDate.with(TemporalAdjusters.lastDayOfMonth());
					
				return lastDay.toString();
				}
				
				/**
				 * Show UTC Date to View format
				 * @param dateInUTCFormat
				 * @return format date in yyyy-MM-dd'T'HH:mm:ss');
				 */
				public static String formatUTCDateToViewFormat(String dateInUTCFormat) {
					// The input needs an ISO offset or zone, such as a trailing Z. The wall time
					// is printed in that offset without conversion to UTC, and the offset is
					// dropped.
					ZonedDateTime dateTime = ZonedDateTime.parse(dateInUTCFormat);
					String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(dateTime);
					return currentDateTimeUTCStr;
				}
				
				
				/**
				 * Get Future Date From Given Date
				 * @param dateInUTCFormat
				 * @param days
				 * @param months
				 * @param years
				 * @return format date in yyyy-MM-dd'T'HH:mm:ss');
				 */
				public static String getFutureDateFromGivenDate(String dateInUTCFormat,int days,int months,int years) {
					// The order is days, then months, then years, in the parsed offset. The offset
					// is dropped from the output.
					ZonedDateTime zDateTime = ZonedDateTime.parse(dateInUTCFormat);
					zDateTime = zDateTime.plusDays(days).plusMonths(months).plusYears(years);
					String currentDateTimeUTCStr = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime);
					return currentDateTimeUTCStr;
				}
				
		/**
		 * Get diff between current UTC date and the date passed as parameter
		 * 
		 * @param date
		 * @return number
		 */
		public static long getDiffFromCurrentUTCWithNoTimestamp(String date) {

			ZonedDateTime zDateTimeNow = Instant.now().atZone(ZoneId.of("UTC"));

			// Nanoseconds are not cleared. Both values count from today's UTC midnight to the
			// given date's UTC midnight, and the date must be yyyy-MM-dd.
			zDateTimeNow = zDateTimeNow.withHour(0).withMinute(0).withSecond(0);
			LocalDate localDate = LocalDate.parse(date, DateTimeFormatter.ISO_LOCAL_DATE);

			ZonedDateTime givenDateStartUtc = localDate.atStartOfDay(ZoneId.of("UTC"));

			long days = zDateTimeNow.until(givenDateStartUtc,ChronoUnit.DAYS);
			long hours = zDateTimeNow.until(givenDateStartUtc,ChronoUnit.HOURS);

			// A gap of under one day into the past counts as minus one whole day rather than zero.
			if (hours < 0 && hours > -24) {
				days = -1;
			}

			LOGGER.info("Diff | Attribute = {}. {} - {}  = days {} ,{}",date,zDateTimeNow.toString(),givenDateStartUtc.toString(),days,hours);

			return days;
		}
				

		public static DateRange getUTCDateRangeForFrequency(String frequency) {

			DateRange dateRange = new DateRange();
			int days = 0;

			if (Frequency.D.getName().equals(frequency)) {
				// Daily, or any unrecognised frequency, spans only today from 00:00:00 to 23:59:59
				// UTC.
				days = 0;
			} else if (Frequency.W.getName().equals(frequency)) {
				days = 6;
			} else if (Frequency.M.getName().equals(frequency)) {
				LocalDate todaysDate = getCurrentDateWithNoTimestampInLocalDate();
				// This runs through the last day of one month-length period. On the 10th of a
				// 30-day month it ends 29 days later, at 23:59:59.
				days = todaysDate.lengthOfMonth() - 1;
			}
			
			String fromDate = DateAndTimeArithmeticUtil.getCurrentDateStringUTCWithFirstHour();
			String toDate = DateAndTimeArithmeticUtil.getFutureDateUTCWithLastHour(days, 0, 0);
			dateRange.setFromDate(fromDate);
			dateRange.setToDate(toDate);

			return dateRange;
		}
		
		//Get the first day of the month which is the given number of months before the current month
		public static String getPastDateUTC(int months) {
			
			ZonedDateTime zDateTime = Instant.now().atZone(ZoneId.of("UTC"));
			
			
			// The months are subtracted before the day is set to 1, so the current day never
			// clamps. The current UTC time of day is kept.
			return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(zDateTime.minusMonths(months).withDayOfMonth(1));			
		}
		
		//Get the date which is after the given date based on the frequency type
		public static String getToDateBasedOnFrequencyType(LocalDateTime localDateTime, String frequencyType) {
			
				if(frequencyType.equals(FrequencyType.WEEKLY.name())){
					// Unmatched types return null. Monthly steps clamp, so day 31 plus one month
					// into a 30-day month gives day 30.
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusWeeks(1));
				}
				
				else if(frequencyType.equals(FrequencyType.EVERY_2_WEEKS.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusWeeks(2));			
				}
				
				else if(frequencyType.equals(FrequencyType.MONTHLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusMonths(1));			
				}
				
				else if(frequencyType.equals(FrequencyType.EVERY_2_MONTHS.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusMonths(2));			
				}
				
				else if(frequencyType.equals(FrequencyType.QUARTERLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusMonths(3));			
				}
				
				else if(frequencyType.equals(FrequencyType.SEMI_ANNUALLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusMonths(6));			
				}		
				
				else if(frequencyType.equals(FrequencyType.ANNUALLY.name())){
					return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(localDateTime.plusMonths(12));			
				}	
				
				return null;	
		}
		
		public static DateRange getDateRangeForGivenDuration(String duration) {
			
			DateRange dateRange = new DateRange();
			String fromDate = null;
			String toDate = null;
			
			if(duration.equals(Duration.LAST_MONTH.name())){
				// The from-date is the first of the month N months back, read from the first 7
				// characters. In month M, LAST_THREE_MONTHS covers the first of M-3 through the
				// last of M-1.
				fromDate = getFirstDayAsDateForGivenYearMonth(getPastDateUTCWithNoTimestamp(0, 1, 0));
				// getLastDayOfLastMonth includes a time part. getLastDateOftheMonth ignores it and
				// returns plain yyyy-MM-dd.
				toDate = getLastDateOftheMonth(getLastDayOfLastMonth());
			}
			
			if(duration.equals(Duration.LAST_THREE_MONTHS.name())){
				
				fromDate = getFirstDayAsDateForGivenYearMonth(getPastDateUTCWithNoTimestamp(0, 3, 0));
				toDate = getLastDateOftheMonth(getLastDayOfLastMonth());
				
			}
			
			if(duration.equals(Duration.LAST_SIX_MONTHS.name())){
				
				fromDate = getFirstDayAsDateForGivenYearMonth(getPastDateUTCWithNoTimestamp(0, 6, 0));
				toDate = getLastDateOftheMonth(getLastDayOfLastMonth());
				
			}		
			
			if(duration.equals(Duration.LAST_TWELVE_MONTHS.name())){
				
				fromDate = getFirstDayAsDateForGivenYearMonth(getPastDateUTCWithNoTimestamp(0, 12, 0));
				toDate = getLastDateOftheMonth(getLastDayOfLastMonth());
				
			}		

			// Durations other than the four above leave both dates null. These are matched by
			// name(), while getFromDateBasedOnDuration uses getName().
			dateRange.setFromDate(fromDate);
			dateRange.setToDate(toDate);

			return dateRange;
			
		}
		
		public static String getDateStrInMonthYearFormat(String dateStr) {
			String monthName = getMonthNameFromDateStringWithoutTimestamp(dateStr);
			String yearName = getYearValueFromDateStrWithoutTimeStamp(dateStr);
			return monthName + "-" + yearName;
		}

}
