/*
 * Holds one album's descriptive data as plain String fields with a getter and setter each: album
 * id, image path, couple and marriage date, share link, event name and date, city, and studio and
 * photographer contact details. Nothing is parsed or checked, so dates and phone numbers stay in
 * whatever text form the caller set. Every field is a String, so the whole object can go through
 * Java serialization. Equality and hashing use only the album id, so two instances with the same
 * id count as one in sets and lists whatever their other fields hold.
 */
package com.calrimex;

import java.io.Serializable;

public class AlbumModel implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String mAlbumid;
    private String mImgpath;
    private String mBrideGroom;
    private String mMarriageDate;
    private String shareUrl;
    private String eventName;
    private String eventDate;
    private String mCity;


    public String getmStudioMobile() {
        return mStudioMobile;
    }

    public void setmStudioMobile(String mStudioMobile) {
        this.mStudioMobile = mStudioMobile;
    }

    private String mStudioMobile;

    public String getmStudioAddress() {
        return mStudioAddress;
    }

    public void setmStudioAddress(String mStudioAddress) {
        this.mStudioAddress = mStudioAddress;
    }

    private String mStudioAddress;

    public String getmPhotoigrapherName() {
        return mPhotoigrapherName;
    }

    public void setmPhotoigrapherName(String mPhotoigrapherName) {
        this.mPhotoigrapherName = mPhotoigrapherName;
    }

    private String mPhotoigrapherName;

    public String getmPhotoigrapherMobile() {
        return mPhotoigrapherMobile;
    }

    public void setmPhotoigrapherMobile(String mPhotoigrapherMobile) {
        this.mPhotoigrapherMobile = mPhotoigrapherMobile;
    }

    private String mPhotoigrapherMobile;
    public String getmStudioName() {
        return mStudioName;
    }

    public void setmStudioName(String mStudioName) {
        this.mStudioName = mStudioName;
    }

    private String mStudioName;
    public String getmBrideGroom() {
        return mBrideGroom;
    }

    public void setmBrideGroom(String mBrideGroom) {
        this.mBrideGroom = mBrideGroom;
    }

    public String getmMarriageDate() {
        return mMarriageDate;
    }

    public void setmMarriageDate(String mMarriageDate) {
        this.mMarriageDate = mMarriageDate;
    }

    public String getmAlbumid() {

        return mAlbumid;
    }

    public void setmAlbumid(String mAlbumid) {
        this.mAlbumid = mAlbumid;
    }

    public String getmImgpath() {
        return mImgpath;
    }

    public void setmImgpath(String mImgpath) {
        this.mImgpath = mImgpath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlbumModel that = (AlbumModel) o;

        // Equal when both ids are null or both are equal, e.g. ids "A1" and "A1" match even if
        // their image paths differ; a null id never matches a non-null one.
        return !(mAlbumid != null ? !mAlbumid.equals(that.mAlbumid) : that.mAlbumid != null);

    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, and any other id hashes to its String hash.
        return mAlbumid != null ? mAlbumid.hashCode() : 0;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public String getShareUrl() {
        return shareUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }
}
