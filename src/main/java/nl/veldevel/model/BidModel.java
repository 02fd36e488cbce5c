/*
 * Persists one bid on a damage report as an ActiveAndroid row in the table "Bid". Each row holds
 * mostly string details, three candidate Date timeslots, four extra-service strings and a
 * reference to its DamageReportModel. Fields are public and mirrored by plain getters and setters
 * that do no validation. The database and any queries use the @Column names, not the Java field
 * names. Reviews are not stored on the bid; they are fetched on demand from ReviewModel rows that
 * point back to it.
 */
package nl.veldevel.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;
import java.util.List;

@Table(name = "Bid")
public class BidModel extends Model {

    /**
     * Sets two defaults that differ from Java's own; all other fields start as null or 0.
     */
    public BidModel() {
        super();
        // Distance starts as an empty string rather than null, so it stays non-null until a setter
        // assigns null.
        this.setDistance("");
        // Uses -1 instead of the int default 0, so a new bid holds no value that could be read as
        // a real index until setPreferredDateIndex is called.
        this.preferred_date_index = -1;
    }

    /**
     * The damage report this bid belongs to; the bid is deleted together with it.
     **/
    @Column(name = "DamageReportModel", onDelete = Column.ForeignKeyAction.CASCADE)
    public DamageReportModel damageReportModel;

    @Column(name = "duration")
    public String duration;

    @Column(name = "created_by")
    public int created_by;

    @Column(name = "price")
    public String price;

    @Column(name = "identifier")
    public String identifier;

    @Column(name = "timeslot1")
    public Date timeslot1;

    @Column(name = "timeslot2")
    public Date timeslot2;

    @Column(name = "timeslot3")
    public Date timeslot3;

    @Column(name = "services")
    public String services;

    @Column(name = "location")
    public String location;

    @Column(name = "distance")
    public String distance;

    @Column(name = "photo1")
    public String photo1;

    @Column(name = "connected_with")
    public String connected_with;

    /**
     * The field and column names differ here (workDescription vs work_description), so queries
     * must use the column name.
     */
    @Column(name = "work_description")
    public String workDescription;

    @Column(name = "review_stars")
    public int review_stars;

    @Column(name = "preferred_date_index")
    public int preferred_date_index;

    @Column(name = "extraService1")
    public String extraService1;

    @Column(name = "extraService2")
    public String extraService2;

    @Column(name = "extraService3")
    public String extraService3;

    @Column(name = "extraService4")
    public String extraService4;

    /**
     * Queries ReviewModel rows whose "BidModel" column refers to this bid's id; the string must
     * match the column name ReviewModel uses for that reference. A bid without reviews gives an
     * empty list.
     */
    public List<ReviewModel> getReviews() {
        return getMany(ReviewModel.class, "BidModel");
    }

    public int getReview_stars() {
        return this.review_stars;
    }

    public String getDuration() {
        return duration;
    }

    public int getCreated_by() {
        return created_by;
    }

    public String getPrice() {
        return price;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Date getTimeslot1() {
        return timeslot1;
    }

    public Date getTimeslot2() {
        return timeslot2;
    }

    public Date getTimeslot3() {
        return timeslot3;
    }

    public String getServices() {
        return services;
    }

    public String getLocation() {
        return location;
    }

    public String getDistance() {
        return distance;
    }

    public String getPhoto1() {
        return photo1;
    }

    public String getWorkDescription() {
        return workDescription;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setTimeslot1(Date timeslot1) {
        this.timeslot1 = timeslot1;
    }

    public void setTimeslot2(Date timeslot2) {
        this.timeslot2 = timeslot2;
    }

    public void setTimeslot3(Date timeslot3) {
        this.timeslot3 = timeslot3;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setReview_stars(int review_stars) {
        this.review_stars = review_stars;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getConnected_with() {
        return connected_with;
    }

    public void setConnected_with(String connected_with) {
        this.connected_with = connected_with;
    }

    public void setWorkDescription(String workDescription) {
        this.workDescription = workDescription;
    }

    /**
     * These camel-case accessors map to the preferred_date_index column. No range check is made,
     * so any int, including -1, passes through.
     */
    public int getPreferredDateIndex() {
        return preferred_date_index;
    }

    public void setPreferredDateIndex(int date_index) {
        this.preferred_date_index = date_index;
    }

    public String getExtraService1() {
        return this.extraService1;
    }

    /**
     * Stores and returns the string unchanged; the four extra-service slots are separate columns,
     * not a list.
     */
    public void setExtraService1(String serviceJSON) {
        this.extraService1 = serviceJSON;
    }

    public String getExtraService2() {
        return this.extraService2;
    }

    public void setExtraService2(String serviceJSON) {
        this.extraService2 = serviceJSON;
    }

    public String getExtraService3() {
        return this.extraService3;
    }

    public void setExtraService3(String serviceJSON) {
        this.extraService3 = serviceJSON;
    }

    public String getExtraService4() {
        return this.extraService4;
    }

    public void setExtraService4(String serviceJSON) {
        this.extraService4 = serviceJSON;
    }

    @Override
    public String toString() {
        // Builds a tab-separated line from the report id, the bid id and ten fields, most without
        // labels. It reads damageReportModel.getId(), so the report reference must be set first.
        // Photo, description, stars, preferred index and extra services are left out.
        return "Bidmodel for Damage Report " + damageReportModel.getId() + "\t with ID " + this.getId() + "\t" +
                "Duration" + this.getDuration() + "\t" + this.getCreated_by() + "\t" + this.getPrice() + "\t" + this.getIdentifier() + "\t" + this.getTimeslot1() + "\t" + this.getTimeslot2() + "\t" + this.getTimeslot3() + "\t" + this.getServices() + "\t" + this.getLocation() + "\t" + this.getDistance();
    }
}
