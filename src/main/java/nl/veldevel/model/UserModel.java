package nl.veldevel.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * This is the user model for the basis data on the user.
 * It takes his first and last name, the e-mail address, the license plate (of his car), the parse object ID, his
 * phone number, the postal code, password and distance in km.
 * It also has the Veldevel id of the user.
 */
@Table(name = "Users")
public class UserModel extends Model {
    @Column(name = "email")
    private String email;

    @Column(name = "firstName")
    private String firstName;

    @Column(name = "lastName")
    private String lastName;

    @Column(name = "licensePlate")
    private String licensePlate;

    @Column(name = "name")
    private String name;

    @Column(name = "parseObjectId")
    private String parseObjectId;

    @Column(name = "phoneNumber")
    private String phoneNumber;

    @Column(name = "postalCode")
    private String postalCode;

    @Column(name = "password")
    private String password;

    @Column(name = "distanceKm")
    private int distanceKm;

    @Column(name = "veldevelId")
    private String veldevelId;




    /**
     * This is the constructor for this user model class.
     * It creates a user with empty default values.
     */
    public UserModel() {
        super();
        // Fields start as empty strings rather than null, so a default user can be passed to the
        // serializer without JsonPrimitive receiving null.
        setFields();
    }

    /**
     * Sets the default values to empty strings and a distance of 0
     */
    public void setFields() {
        setEmail("");
        setFirstName("");
        setLastName("");
        setLicensePlate("");
        setName("");
        // The field is assigned directly because there is no setter for it.
        parseObjectId = "";
        setPostalCode("");
        setPhoneNumber("");
        setPassword("");
        setDistanceKm(0);
        setVeldevelId("");
    }

    /**
     * lastName is not a parameter and starts empty, as in setFields.
     */
    public UserModel(String email, String firstName, String licensePlate, String name, String parseObjectId, String phoneNumber, String postalCode, String password, int distanceKm, String veldevelId) {
        super();
        this.email = email;
        this.firstName = firstName;
        this.lastName = "";
        this.licensePlate = licensePlate;
        this.name = name;
        this.parseObjectId = parseObjectId;
        this.phoneNumber = phoneNumber;
        this.postalCode = postalCode;
        this.password = password;
        this.distanceKm = distanceKm;
        this.veldevelId = veldevelId;
    }

    public String getPassword() {
        return password;
    }

    /*
    Getters
     */
    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getName() {
        // The stored name column is never read here; the name is always built from first and last
        // name, e.g. "Jan" and "Smit" give "Jan Smit".
        return getFirstName() + " "+getLastName();
    }

    // Return the Parse Object ID
    public String getParseObjectId(){ return parseObjectId; }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getDistanceKm() {
        return distanceKm;
    }

    public String getVeldevelId() {
        return veldevelId;
    }

    // Returns all the values of the user object
    @Override
    public String toString(){
        return "UserModel :: " +
                "firstName: " + getFirstName() + "\t " +
                "lastName: " + getLastName() + "\t " +
                "email: " + getEmail() + "\t " +
                "license: " + getLicensePlate() + "\t " +
                "parseobject: " +getParseObjectId() + "\t " +
                "phone: " + getPhoneNumber() + "\t " +
                "postal: " +getPostalCode() + "\t " +
                "fixicoid: " +getVeldevelId() + "\t " +
                "id: " +getId();
    }

    /**
     * Setters
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Sets the password in the user model
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setDistanceKm(int distanceKm) {
        this.distanceKm = distanceKm;
    }

    public void setVeldevelId(String veldevelId) {
        this.veldevelId = veldevelId;
    }


    /**
     * Serializer to convert a UserModel to JSON.
     */
    public static class UserModelSerializer implements JsonSerializer<UserModel> {
        /**
         * Only these eight keys are written; the ids, the first and last names as separate fields,
         * and the stored name are left out. Key names such as "postcode" and "license" differ from
         * the field names and are what the receiving side reads.
         */
        @Override
        public JsonElement serialize(UserModel src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            // A null string from the full constructor or a setter makes the JsonPrimitive
            // constructor throw, so every serialized string field must be non-null.
            object.add("postcode", new JsonPrimitive(src.getPostalCode()));
            object.add("license", new JsonPrimitive(src.getLicensePlate()));
            object.add("name", new JsonPrimitive(src.getName()));
            object.add("password", new JsonPrimitive(src.getPassword()));
            object.add("phone", new JsonPrimitive(src.getPhoneNumber()));
            // This flag is always true for users serialized here.
            object.add("isSmartPhoneUser", new JsonPrimitive(true));
            object.add("email", new JsonPrimitive(src.getEmail()));
            object.add("distanceKm", new JsonPrimitive(src.getDistanceKm()));

            return object;
        }
    }
}
