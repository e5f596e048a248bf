/*
 * Holds one channel's programme guide as parallel lists, where entry i of titles, descriptions,
 * starts and ends describes one programme. Times arrive as strings through addStartString and
 * addEndString. parseTimes turns them into Calendars with the format given to the constructor,
 * computeMillis turns the Calendars into epoch-millisecond arrays, and updateLabels builds "HH:mm"
 * labels from them. Parceling carries the labels and millis rather than the Calendars, so
 * computeMillis and updateLabels need to run before writing. Reading from a Parcel rebuilds starts
 * and ends from the millis.
 */
package com.vellavik.myiptvfree.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EpgProgram implements Parcelable {
    private final String publicKey = "YOUR_LICENSE_PUBLIC_KEY";
    private final byte[] keyBytes = {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    private String id = "";
    private String channel = "";
    private String category = "";
    private String name;
    private String icon = "";
    private String image = "";
    private String streamUrl = "";
    /**
     * titles, descriptions, starts and ends are read together by index and must stay in step.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> descriptions = new ArrayList<>();
    private List<Calendar> starts = new ArrayList<>();
    private List<Calendar> ends = new ArrayList<>();
    /**
     * Raw time strings, kept until parseTimes converts them.
     */
    private List<String> startStrings = new ArrayList<>();
    private List<String> endStrings = new ArrayList<>();
    private boolean ready = false;
    /**
     * Null until updateLabels, setStartLabels or a Parcel read assigns it.
     */
    private List<String> startLabels;
    private List<String> endLabels;
    /**
     * Null until computeMillis or a Parcel read assigns it.
     */
    private long startMillis[];
    private long endMillis[];
    /**
     * Null when the no-argument constructor is used, in which case parseTimes fails with a
     * NullPointerException for any non-null time string.
     */
    SimpleDateFormat dateFormat;

    public EpgProgram(){
    }

    /**
     * The read order must match writeToParcel exactly. Calendars, date strings, name and image are
     * not carried: labels and millis survive, and starts and ends are rebuilt from the millis.
     */
    protected EpgProgram(Parcel in) {
        id = in.readString();
        channel = in.readString();
        category = in.readString();
        icon = in.readString();
        titles = in.createStringArrayList();
        descriptions = in.createStringArrayList();
        startLabels = in.createStringArrayList();
        endLabels = in.createStringArrayList();
        startMillis = in.createLongArray();
        endMillis = in.createLongArray();
        streamUrl = in.readString();
        // Every start index also reads endMillis[i], so both arrays must have the same length;
        // each Calendar uses the default time zone.
        for (int i = 0; startMillis != null && i < startMillis.length; i++) {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startMillis[i]);
            starts.add(start);
            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(endMillis[i]);
            ends.add(end);
        }
    }

    public EpgProgram(SimpleDateFormat dateFormat){
        this.dateFormat = dateFormat;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getStartStrings() {
        return startStrings;
    }

    public List<String> getEndStrings() {
        return endStrings;
    }

    public void addStartString(String iStartString) {
        startStrings.add(iStartString);
    }

    public void addEndString(String iEndString) {
        endStrings.add(iEndString);
    }

    /**
     * Pairs strings by index, so endStrings needs at least as many entries as startStrings. Each
     * call appends, so calling it twice duplicates entries. A ParseException stops the loop,
     * leaving the entries already added in place.
     */
    public void parseTimes() throws ParseException{
        for(int i = 0; i < startStrings.size(); i++){
            starts.add(parseDate(startStrings.get(i)));
            ends.add(parseDate(endStrings.get(i)));
        }

    }

    public void setChannel(String iChannel){
        channel = iChannel;

    }
    /**
     * Replaces both arrays on every call. The loop indexes ends for each start, so ends must be at
     * least as long as starts.
     */
    public void computeMillis(){
        startMillis = new long[starts.size()];
        endMillis = new long[ends.size()];
        for(int i=0;i<starts.size();i++){
            startMillis[i] = starts.get(i).getTimeInMillis();
            endMillis[i] = ends.get(i).getTimeInMillis();
        }

    }

    public long[] getStartMillis() {
        return startMillis;
    }

    public long[] getEndMillis(){
        return endMillis;
    }

    public String getChannel(){
        return channel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStartLabels(List<String> labels){
        startLabels = labels;

    }

    public void setEndLabels(List<String> labels){
        endLabels = labels;

    }

    public String getName(){

        return name;
    }

    /**
     * Rebuilds both label lists from the current starts and ends, so call it after parseTimes or
     * after a Parcel read.
     */
    public void updateLabels(){
        startLabels = new ArrayList<>();
        endLabels = new ArrayList<>();
        startLabels = formatStartTimes();
        endLabels = formatEndTimes();

    }

    public List<String> getStartLabels(){

        return startLabels;
    }

    public List<String> getEndLabels(){

        return endLabels;
    }

    /**
     * Builds 24-hour labels from each Calendar's own time zone. For example, 9:05 gives hour 9 <
     * 10, so "09", then minute 5 < 10, so "09:05"; 14:30 gives "14:30".
     */
    public List<String> formatStartTimes(){
        String tmp = "";
        List<String> startLabelList = new ArrayList<>();

        for(Calendar c : starts){
            tmp = "";
            if(c.get(Calendar.HOUR_OF_DAY) < 10)
                tmp = "0"+c.get(Calendar.HOUR_OF_DAY);
            else
                tmp = tmp + c.get(Calendar.HOUR_OF_DAY);

            if(c.get(Calendar.MINUTE) < 10)
                tmp = tmp+":0"+c.get(Calendar.MINUTE);
            else
                tmp = tmp+":"+c.get(Calendar.MINUTE);

            startLabelList.add(tmp);
        }

        return startLabelList;

    }

    /**
     * Same formatting as formatStartTimes, applied to ends; 7:45 becomes "07:45".
     */
    public List<String> formatEndTimes(){
        String tmp = "";
        List<String> endLabelList = new ArrayList<>();

        for(Calendar c : ends){
            tmp = "";

            if(c.get(Calendar.HOUR_OF_DAY) < 10)
                tmp = "0"+c.get(Calendar.HOUR_OF_DAY);
            else
                tmp = tmp + c.get(Calendar.HOUR_OF_DAY);

            if(c.get(Calendar.MINUTE) < 10)
                tmp = tmp+":0"+c.get(Calendar.MINUTE);
            else
                tmp = tmp+":"+c.get(Calendar.MINUTE);

            endLabelList.add(tmp);
        }

        return endLabelList;

    }

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getDescriptions() {
        return descriptions;
    }

    public List<Calendar> getStarts() {
        return starts;
    }

    public void setStarts(List<Calendar> iList){
        starts = iList;

    }

    public List<Calendar> getEnds() {
        return ends;
    }

    public void setEnds(List<Calendar> iEnds){
        ends = iEnds;

    }

    public void forceError(){
        //se hace una division por cero para
        // generar una excepcion
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        int a = 100;
        int b = 0;
        // Integer division by zero throws ArithmeticException here, so the method never returns
        // normally. dateFormat has already been replaced by the yyyyMMddHHmmss Z format when it
        // throws.
        a = a/b;

        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    }

    /**
     * Needs starts, ends and descriptions to have at least as many entries as titles.
     */
    @Override
    public String toString() {
        String epgInfo = "ID: " + id + "\n";
        for (int i = 0; i < titles.size(); i++) {
            epgInfo = epgInfo + "Title: " + titles.get(i) + "\n";
            epgInfo = epgInfo + "Description: " + descriptions.get(i) + "\n";
            // Date.toString renders each instant in the default time zone.
            epgInfo = epgInfo + "Start: " + starts.get(i).getTime().toString() + "\n";
            epgInfo = epgInfo + "End: " + ends.get(i).getTime().toString() + "\n\n";
        }

        return epgInfo;
    }

    public void addTitle(String iTitle) {
        titles.add(iTitle);
    }

    public void addDescription(String iDescription){

        descriptions.add(iDescription);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(channel);
        dest.writeString(category);
        dest.writeString(icon);
        dest.writeStringList(titles);
        dest.writeStringList(descriptions);
        dest.writeStringList(startLabels);
        dest.writeStringList(endLabels);
        // A null array is written as a null marker, and createLongArray reads it back as null,
        // which skips the rebuild loop in the Parcel constructor.
        dest.writeLongArray(startMillis);
        dest.writeLongArray(endMillis);
        dest.writeString(streamUrl);
    }

    /**
     * Android finds this public static field by its name when it recreates EpgProgram objects from
     * a Parcel.
     */
    public static final Creator<EpgProgram> CREATOR = new Creator<EpgProgram>() {
        @Override
        public EpgProgram createFromParcel(Parcel in) {
            return fromParcel(in);
        }

        @Override
        public EpgProgram[] newArray(int size) {
            return createArray(size);
        }

        public EpgProgram fromParcel(Parcel in){
            return new EpgProgram(in);

        }

        public EpgProgram[] createArray(int size){
            return new EpgProgram[size];
        }

    };

    /**
     * A null string yields the current time instead of an error. Otherwise the parsed instant is
     * copied into a new Calendar in the default time zone. Unparseable text throws ParseException
     * from dateFormat.parse.
     */
    private Calendar parseDate(String strDate) throws ParseException{
        Calendar cCalendar;
        java.util.Date dateTime;

        if (strDate != null) {
            cCalendar = Calendar.getInstance();
            dateTime = dateFormat.parse(strDate);
            cCalendar.setTimeInMillis(dateTime.getTime());
            return cCalendar;
        }

        return Calendar.getInstance();

    }

}
