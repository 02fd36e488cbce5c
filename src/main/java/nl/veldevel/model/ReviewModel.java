package nl.veldevel.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A customer's review of a garage, linked to the bid of that garage.
 */
@Table(name = "Review")
public class ReviewModel extends Model {
    @Column(name = "rating")
    public int rating;

    @Column(name = "description")
    public String description;

    @Column(name = "date")
    public String date;

    @Column(name = "car")
    public String car;

    /**
     * The garage is kept as a plain id, with a setter but no getter.
     */
    @Column(name = "garage_id")
    public int garage_id;

    /**
     * Deleting the linked bid deletes this review too, through ON DELETE CASCADE on the foreign
     * key column.
     */
    @Column(name = "BidModel", onDelete = Column.ForeignKeyAction.CASCADE)
    public BidModel bidModel;

    /**
     * ActiveAndroid builds rows through the no-argument constructor when loading, so it must stay.
     */
    public ReviewModel() {
        super();
    }

    public int getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getCar() {
        return car;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setGarage_id(int garage_id) {
        this.garage_id = garage_id;
    }
}
