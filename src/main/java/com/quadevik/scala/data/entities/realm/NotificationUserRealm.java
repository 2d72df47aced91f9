/*
 * Holds a snapshot of a notification sender's profile, filled from an NUser and read back as a
 * ScalaUser. The NUser constructor copies the profile fields, turns gender into its string form
 * and widens the two Float ratings to Double, leaving a rating null when the source has none.
 * convert() copies id, names, email, avatars, birth date, gender and bio into a new ScalaUser, but
 * not notificationId or either rating. Each getter and setter goes through the matching realmGet$
 * or realmSet$ accessor on the private fields.
 */
package com.quadevik.scala.data.entities.realm;

import com.quadevik.scala.data.entities.app.ScalaUser;
import com.quadevik.scala.data.entities.app_new.NUser;

import io.realm.RealmObject;

public class NotificationUserRealm extends RealmObject {

    private int id;
    /**
     * Id of the notification this sender belongs to; NotificationRealm passes its own id here.
     */
    private int notificationId;
    private String firstName;
    private String lastName;
    private String email;
    private String avatarUrl;
    private String avatarUrlThumb;
    private String birthDate;
    private String gender;
    private String bio;
    /**
     * Boxed so that a missing rating can stay null instead of defaulting to 0.
     */
    private Double tennisRating;
    private Double padelRating;

    public NotificationUserRealm() {
    }

    /**
     * Sets only the two ids; every string and both ratings stay null.
     */
    public NotificationUserRealm(int id, int notificationId) {
        realmSet$id(id);
        realmSet$notificationId(notificationId);
    }

    /**
     * Copies a user for the given notification; data must not be null, and neither may its gender,
     * since toString() is called on it directly.
     */
    public NotificationUserRealm(NUser data, int notificationId) {
        realmSet$id(data.getId());
        realmSet$notificationId(notificationId);
        realmSet$firstName(data.getFirstName());
        realmSet$lastName(data.getLastName());
        realmSet$email(data.getEmail());
        realmSet$avatarUrl(data.getAvatarUrl());
        realmSet$avatarUrlThumb(data.getAvatarUrlThumb());
        realmSet$birthDate(data.getBirthDate());
        // Stores the gender's string form, so convert() hands ScalaUser a String rather than the
        // original gender value.
        realmSet$gender(data.getGender().toString());
        realmSet$bio(data.getBio());
        // A null rating is left unset and the field stays null; a present rating such as 4.5f
        // becomes the Double 4.5.
        Float tennis = data.tennisRating();
        if (tennis != null) {
            realmSet$tennisRating(tennis.doubleValue());
        }
        Float padel = data.padelRating();
        if (padel != null) {
            realmSet$padelRating(padel.doubleValue());
        }
    }

    public void setNotificationId(int notificationId) {
        realmSet$notificationId(notificationId);
    }

    public int getNotificationId() {
        return realmGet$notificationId();
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String realmGet$firstName() {
        return firstName;
    }

    public void setTennisRating(Double tennisRating) {
        realmSet$tennisRating(tennisRating);
    }

    public Double getTennisRating() {
        return realmGet$tennisRating();
    }

    public Double realmGet$tennisRating() {
        return tennisRating;
    }

    public void setPadelRating(Double padelRating) {
        realmSet$padelRating(padelRating);
    }

    public Double getPadelRating() {
        return realmGet$padelRating();
    }

    public Double realmGet$padelRating() {
        return padelRating;
    }

    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    public void realmSet$tennisRating(Double tennisRating) {
        this.tennisRating = tennisRating;
    }

    public void realmSet$padelRating(Double padelRating) {
        this.padelRating = padelRating;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        realmSet$avatarUrl(avatarUrl);
    }

    public String getAvatarUrlThumb() {
        return realmGet$avatarUrlThumb();
    }

    public void setAvatarUrlThumb(String avatarUrlThumb) {
        realmSet$avatarUrlThumb(avatarUrlThumb);
    }

    public String getBirthDate() {
        return realmGet$birthDate();
    }

    public void setBirthDate(String birthDate) {
        realmSet$birthDate(birthDate);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getBio() {
        return realmGet$bio();
    }

    public void setBio(String bio) {
        realmSet$bio(bio);
    }

    public int realmGet$id() {
        return id;
    }

    public int realmGet$notificationId() {
        return notificationId;
    }

    public String realmGet$lastName() {
        return lastName;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    public String realmGet$avatarUrlThumb() {
        return avatarUrlThumb;
    }

    public String realmGet$birthDate() {
        return birthDate;
    }

    public String realmGet$gender() {
        return gender;
    }

    public String realmGet$bio() {
        return bio;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$notificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void realmSet$avatarUrlThumb(String avatarUrlThumb) {
        this.avatarUrlThumb = avatarUrlThumb;
    }

    public void realmSet$birthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    public void realmSet$bio(String bio) {
        this.bio = bio;
    }

    /**
     * Builds a fresh ScalaUser on each call; notificationId, tennisRating and padelRating are not
     * carried over, so they are lost on the way back.
     */
    public ScalaUser convert() {
        ScalaUser user = new ScalaUser();
        user.setId(realmGet$id());
        user.setFirstName(realmGet$firstName());
        user.setLastName(realmGet$lastName());
        user.setEmail(realmGet$email());
        user.setAvatarUrl(realmGet$avatarUrl());
        user.setAvatarUrlThumb(realmGet$avatarUrlThumb());
        user.setBirthDate(realmGet$birthDate());
        user.setGender(realmGet$gender());
        user.setBio(realmGet$bio());

        return user;
    }

}
