package nl.veldevel.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * This is the model for the photos within Veldevel. This photo model contains the file name, file path,
 * the order ID and a rejection state.
 * A foreign key connects a photo to its damage report.
 */
@Table(name = "Photos")
public class PhotoModel extends Model {
    @Column(name = "fileName")
    public String fileName;

    @Column(name = "orderId")
    public int orderId;

    @Column(name = "rejected")
    public boolean rejected;

    @Column(name = "filePath")
    public String filePath;

    // The DamageReportModel that owns this photoModel
    @Column(name = "DamageReportModel", onDelete = Column.ForeignKeyAction.CASCADE)
    public DamageReportModel damageReportModel;


    /**
     * Constructor for the PhotoModel object.
     */
    public PhotoModel(String filename, String filepath, int orderId, boolean rejected) {
        // The owning report is not set here; assign damageReportModel before saving, or the photo
        // has no owner and getPhotos will not find it.
        super();
        this.fileName = filename;
        this.orderId = orderId;
        this.rejected = rejected;
        this.filePath = filepath;
    }

    public PhotoModel() {
        super();
    }

    /*
    Getters
     */

    public String getFileName() {
        return fileName;
    }

    public int getOrderId() {
        return orderId;
    }

    public boolean isRejected() {
        return rejected;
    }

    public String getFilePath(){
        return this.filePath;
    }

    /*
    Setters
     */

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }
    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    /**
     * To String returns the filename, order ID, the rejection state
     * and the title and ID of the owning damage report.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("PhotoModel filename: " + fileName + "\t");
        sb.append("orderId: " + orderId + "\t");
        sb.append("rejected: " + rejected + "\t");
        // A photo that was never attached to a report names no report.
        if (this.damageReportModel != null) {
            sb.append("Belongs to DamageReportModel: " + this.damageReportModel.getTitle() +  " with ID " + this.damageReportModel.getId());
        }

        return sb.toString();
    }
}
