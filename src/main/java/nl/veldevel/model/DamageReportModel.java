package nl.veldevel.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.List;

/**
 * This is the model for damage reports. It consists of the basic damage report, with an ID, a title
 * and a short description.
 * It also has the date, state, thumbnail URLs, rejection details and an ID to the corresponding Parse object.
 * Photos and bids refer to a damage report through the "DamageReportModel" column.
 */
@Table(name = "Damagereport")
public class DamageReportModel extends Model {
    @Column(name = "title")
    public String title;

    @Column(name = "description")
    public String description;

    @Column(name = "didAddDescription")
    public boolean didAddDescription;

    @Column(name = "didAddPhotos")
    public boolean didAddPhotos;

    @Column(name = "didAddProfile")
    public boolean didAddProfile;

    @Column(name = "date")
    public Date date;

    @Column(name = "state")
    public int state;

    @Column(name = "parseObjectId")
    public int parseObjectId;

    @Column(name = "reportThumbnailUrl1")
    public String reportThumbnailUrl1;

    @Column(name = "reportThumbnailUrl2")
    public String reportThumbnailUrl2;

    @Column(name = "reportThumbnailUrl3")
    public String reportThumbnailUrl3;

    @Column(name = "maxDistance")
    public int maxDistance;

    @Column(name = "nrOfBids")
    public int nrOfBids;

    @Column(name = "rejectionMessage")
    public String rejectionMessage;

    @Column(name = "rejected")
    public boolean rejected;

    @Column(name = "rejectedImage1")
    public boolean rejectedImage1;

    @Column(name = "rejectedImage2")
    public boolean rejectedImage2;

    @Column(name = "rejectedImage3")
    public boolean rejectedImage3;


    /**
     * The state field holds one of these values, running from 0 to 7; the int is stored as is, so
     * renumbering changes the meaning of rows already saved.
     */
    public final static int DAMAGEREPORT_STATE_CREATE = 0;
    public final static int DAMAGEREPORT_STATE_COMPLETE = 1;
    public final static int DAMAGEREPORT_STATE_SUBMITTED = 2;
    public final static int DAMAGEREPORT_STATE_APPROVED = 3;
    public final static int DAMAGEREPORT_STATE_REQUIRES_RESUBMIT = 4;
    public final static int DAMAGEREPORT_STATE_HAS_BIDS = 5;
    public final static int DAMAGEREPORT_STATE_BID_ACCEPTED =6;
    public final static int DAMAGEREPORT_STATE_HAS_APPOINTMENT = 7;

// This is the constructor for the new damage report model
    public DamageReportModel() {

    }

    /**
     * This is the constructor for the DamageReportModel object.
     * It uses the given title, description, flags, state and Parse object ID,
     * starts without bids and sets the date to the current date.
     */
    public DamageReportModel(String title, String description, boolean didAddDescription, boolean didAddPhotos, boolean didAddProfile, int state, int parseObjectId) {
        // The id stays unset until save is called, so getId returns null before then.
        super();
        this.title = title;
        this.description = description;
        this.didAddDescription = didAddDescription;
        this.didAddPhotos = didAddPhotos;
        this.didAddProfile = didAddProfile;
        this.state = state;
        this.parseObjectId = parseObjectId;
        this.nrOfBids = 0;
        // The report date is set at construction time, not at save time; setDate overwrites it.
        this.date = new Date(); //Current date.
    }

    /**
     * The column name must match the foreign key column declared in PhotoModel, or the query
     * returns no photos.
     */
    public List<PhotoModel> getPhotos() {
        // Returns all photos that belong to the damage report object
        return getMany(PhotoModel.class, "DamageReportModel");
    }

    /**
     * This method returns all the bids that belong to this damage report.
     * It returns the bid models to be exact.  (The damage report has a lot of bids connected)
     */
    public List<BidModel> getBids() {
        // Returns all bids that belong to the damage report object
        return getMany(BidModel.class, "DamageReportModel");
    }

    /**
     * Returns the ID of the corresponding Parse object.
     */
    public int getParseObjectId() {
        return parseObjectId;
    }

    /**
     * Delete all photos that belong to the damage report object...
     * except the ones specified in the parameter
     *
     * @param photos List containing all the photos that should not be deleted
     */
    public void deletePhotosExcept(List<PhotoModel> photos) {
        // getMany queries the database each call, so this list holds fresh instances loaded from
        // the rows rather than objects the caller already has in memory.
        List<PhotoModel> thisPhotos = getPhotos();
        for (int i = 0; i < thisPhotos.size(); i++) {
            boolean dontDelete = false;
            for (int j = 0; j < photos.size(); j++) {
                // Comparison is by row ID, so a photo loaded apart from thisPhotos is kept too. An
                // empty list keeps nothing and deletes every photo of this report.
                if (thisPhotos.get(i).getId().equals(photos.get(j).getId())) {
                    dontDelete = true;
                }
            }
            if (!dontDelete) {
                // Each delete removes the row immediately; the loop index stays valid because
                // thisPhotos is a separate list that is not modified.
                thisPhotos.get(i).delete();
            }
        }
    }

    /*
    Getters
     */

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String[] getReportThumbnailUrls() {
        // The order is fixed: index 0 to 2 map to thumbnail 1 to 3, matching
        // setReportThumbnailUrls. Unset slots are null.
        String[] result = {reportThumbnailUrl1, reportThumbnailUrl2, reportThumbnailUrl3};
        return result;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public Date getDate() {
        return date;
    }

    public int getState() {return state;}

    public int getNrOfBids() {
        return nrOfBids;
    }

    public String getRejectionMessage() {
        return rejectionMessage;
    }

    public boolean getRejected() {
        return rejected;
    }

    public boolean isRejectedImage1() {
        return rejectedImage1;
    }

    public boolean isRejectedImage2() {
        return rejectedImage2;
    }

    public boolean isRejectedImage3() {
        return rejectedImage3;
    }

    /*
    Setters
     */

    public void setNrOfBids(int nrOfBids) {
        this.nrOfBids = nrOfBids;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    //Whether the description was filled in.

    public void setDidAddDescription(boolean didAddDescription) {
        this.didAddDescription = didAddDescription;
    }

    public void setDidAddPhotos(boolean didAddPhotos) {
        this.didAddPhotos = didAddPhotos;
    }

    public void setDidAddProfile(boolean didAddProfile) {
        this.didAddProfile = didAddProfile;
    }

    //Set the Parse Object ID of the damage report.
    public void setParseObjectId(int parseObjectId) {
        this.parseObjectId = parseObjectId;
    }

    public void setReportThumbnailUrls(String[] urls) {
        // The array must hold at least three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException after the earlier slots are already assigned, and extra
        // entries are ignored.
        reportThumbnailUrl1 = urls[0];
        reportThumbnailUrl2 = urls[1];
        reportThumbnailUrl3 = urls[2];
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setRejectionMessage(String rejectionMessage) {
        this.rejectionMessage = rejectionMessage;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setRejectedImage1(boolean rejectedImage1) {
        this.rejectedImage1 = rejectedImage1;
    }

    public void setRejectedImage2(boolean rejectedImage2) {
        this.rejectedImage2 = rejectedImage2;
    }

    public void setRejectedImage3(boolean rejectedImage3) {
        this.rejectedImage3 = rejectedImage3;
    }

    @Override
    public String toString() {
        // getId is null for a report that was never saved, and the string then shows "null".
        return "Damage Report, ID: " + getId() + " title: " + title + "\tdescription: " + description + "\tparseObjectId: " + parseObjectId + "\tstate: " + state;
    }
}
