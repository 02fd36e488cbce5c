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
 * Model which holds information about every car in the system.
 */
@Table(name = "Car")
public class CarModel extends Model {

    /**
     * The license plate of the car.
     */
    @Column(name = "kenteken")
    public String kenteken = "";
    /**
     * The number of cylinders in the car.
     */
    @Column(name = "aantalCilinders")
    public int aantalCilinders = 0;
    /**
     * The number of standing places in the car.
     */
    @Column(name = "aantalStaanplaatsen")
    public int aantalStaanplaatsen = 0;
    /**
     * The number of sitting places in the car.
     */
    @Column(name = "aantalZitplaatsen")
    public int aantalZitplaatsen = 0;
    /**
     * The first kind of possible fuel this car can use.
     */
    @Column(name = "brandstof1")
    public String brandstof1 = "";
    /**
     * The second kind of possible fuel this car can use.
     */
    @Column(name = "brandstof2")
    public String brandstof2 = "";
    /**
     * The volume of the cylinders in the car.
     */
    @Column(name = "cilinderinhoud")
    public int cilinderinhoud = 0;
    /**
     * The date of liability.
     */
    @Column(name = "datumAansprakelijkheid")
    public String datumAansprakelijkheid = "";
    /**
     * The date the car was first admitted internationally.
     */
    @Column(name = "datumEersteToelatingInternationaal")
    public String datumEersteToelatingInternationaal = "";
    /**
     * The date the car was first admitted nationally.
     */
    @Column(name = "datumEersteToelatingNationaal")
    public String datumEersteToelatingNationaal = "";
    /**
     * The signalcode of the car.
     */
    @Column(name = "kentekenSignaal")
    public String kentekenSignaal = "";
    /**
     * The first color of the car.
     */
    @Column(name = "kleur1")
    public String kleur1 = "";
    /**
     * The second color of the car.
     */
    @Column(name = "kleur2")
    public String kleur2 = "";
    /**
     * The maximum load of the car.
     */
    @Column(name = "laadvermogen")
    public int laadvermogen = 0;
    /**
     * The weight of the car when there's nothing carried in it.
     */
    @Column(name = "massaLeegVoertuig")
    public int massaLeegVoertuig = 0;
    /**
     * The maximum autonoom geremd mass.
     */
    @Column(name = "maximumMassaAutonoomGeremd")
    public int maximumMassaAutonoomGeremd = 0;
    /**
     * The maximum geremd mass.
     */
    @Column(name = "maximumMassaGeremd")
    public int maximumMassaGeremd = 0;
    /**
     * The maximum middenas geremd mass.
     */
    @Column(name = "maximumMassaMiddenasGeremd")
    public int maximumMassaMiddenasGeremd = 0;
    /**
     * The rijklaar mass of the car.
     */
    @Column(name = "massaRijklaar")
    public int massaRijklaar = 0;
    /**
     * The maximum oplegger geremd mass.
     */
    @Column(name = "maximumMassaOpleggerGeremd")
    public int maximumMassaOpleggerGeremd = 0;
    /**
     * The brand of the car.
     */
    @Column(name = "merk")
    public String merk = "";
    /**
     * If the melding code is correct.
     */
    @Column(name = "isMeldCodeCorrect")
    public boolean isMeldCodeCorrect = true;
    /**
     * The tradename of the car.
     */
    @Column(name = "handelsbenaming")
    public String handelsbenaming = "";
    /**
     * The vehicletype.
     */
    @Column(name = "voertuigsoort")
    public String voertuigsoort = "";
    /**
     * The maximum mass of the car.
     */
    @Column(name = "maximumMassa")
    public int maximumMassa = 0;
    /**
     * The date until the APK is valid.
     */
    @Column(name = "datumVervalApk")
    public String datumVervalApk = "";
    /**
     * The max ungeremd weight of the car.
     */
    @Column(name = "maximumMassaOngeremd")
    public int maximumMassaOngeremd = 0;

    /**
     * Sets the license plate.
     *
     * @param licensePlate the license plate
     */
    public void setLicensePlate(String licensePlate) {
        // Writes the same field as setKenteken; the two setters are interchangeable.
        this.kenteken = licensePlate;
    }

    /**
     * Sets the signal of the license plate.
     *
     * @param kentekenSignaal the new kentekenSignaal
     */
    public void setKentekenSignaal(String kentekenSignaal) {
        this.kentekenSignaal = kentekenSignaal;
    }

    /**
     * Sets the brand of the car.
     *
     * @param merk the new merk
     */
    public void setMerk(String merk) {
        this.merk = merk;
    }

    /**
     * Sets the tradename.
     *
     * @param handelsbenaming the new handelsbenaming
     */
    public void setHandelsbenaming(String handelsbenaming) {
        this.handelsbenaming = handelsbenaming;
    }

    /**
     * Sets the vehicle typename.
     *
     * @param typename the new vehicle typename
     */
    public void setVoertuigsoort(String typename) {
        this.voertuigsoort = typename;
    }

    /**
     * Sets the first possible fuel type.
     *
     * @param brandstof1 the new brandstof1
     */
    public void setBrandstof1(String brandstof1) {
        this.brandstof1 = brandstof1;
    }

    /**
     * Sets the second possible fuel type.
     *
     * @param brandstof2 the new brandstof2
     */
    public void setBrandstof2(String brandstof2) {
        this.brandstof2 = brandstof2;
    }

    /**
     * Sets the first color of the car.
     *
     * @param kleur1 the new kleur1
     */
    public void setKleur1(String kleur1) {
        this.kleur1 = kleur1;
    }

    /**
     * Sets the second color of the car.
     *
     * @param kleur2 the new kleur2
     */
    public void setKleur2(String kleur2) {
        this.kleur2 = kleur2;
    }

    /**
     * Sets the number of sitting places in the car.
     *
     * @param aantalZitplaatsen the new aantalZitplaatsen
     */
    public void setAantalZitplaatsen(int aantalZitplaatsen) {
        this.aantalZitplaatsen = aantalZitplaatsen;
    }

    /**
     * Sets thew license plate of the car.
     *
     * @param kenteken the new kenteken
     */
    public void setKenteken(String kenteken) {
        // Same effect as setLicensePlate.
        this.kenteken = kenteken;
    }

    /**
     * Sets the number of standing places.
     *
     * @param aantalStaanplaatsen the new aantalStaanplaatsen
     */
    public void setAantalStaanplaatsen(int aantalStaanplaatsen) {
        this.aantalStaanplaatsen = aantalStaanplaatsen;
    }

    /**
     * Sets the date the car was first admitted internationally.
     *
     * @param datumEersteToelatingInternationaal the new datumEersteToelatingInternationaal
     */
    public void setDatumEersteToelatingInternationaal(String datumEersteToelatingInternationaal) {
        this.datumEersteToelatingInternationaal = datumEersteToelatingInternationaal;
    }

    /**
     * Sets the date the car was first admitted nationally.
     *
     * @param datumEersteToelatingNationaal the new datumEersteToelatingNationaal
     */
    public void setDatumEersteToelatingNationaal(String datumEersteToelatingNationaal) {
        this.datumEersteToelatingNationaal = datumEersteToelatingNationaal;
    }

    /**
     * set datumAansprakelijkheid
     *
     * @param datumAansprakelijkheid set the datumAansprakelijkheid
     */
    public void setDatumAansprakelijkheid(String datumAansprakelijkheid) {
        this.datumAansprakelijkheid = datumAansprakelijkheid;
    }

    /**
     * Sets the date the APK expires.
     *
     * @param datumVervalApk the new datumVervalApk
     */
    public void setDatumVervalApk(String datumVervalApk) {
        this.datumVervalApk = datumVervalApk;
    }

    /**
     * Sets the number of cilinders.
     *
     * @param aantalCilinders the new aantalCilinders
     */
    public void setAantalCilinders(int aantalCilinders) {
        this.aantalCilinders = aantalCilinders;
    }

    /**
     * Sets the volume of the cilinders in the car.
     *
     * @param cilinderinhoud the new cilinderinhoud
     */
    public void setCilinderinhoud(int cilinderinhoud) {
        this.cilinderinhoud = cilinderinhoud;
    }

    /**
     * Sets the mass of the car when there's nothing carried in it.
     *
     * @param massaLeegVoertuig the new massaLeegVoertuig
     */
    public void setMassaLeegVoertuig(int massaLeegVoertuig) {
        this.massaLeegVoertuig = massaLeegVoertuig;
    }

    /**
     * Sets the maximum load of the car.
     *
     * @param laadvermogen the new laadvermogen
     */
    public void setLaadvermogen(int laadvermogen) {
        this.laadvermogen = laadvermogen;
    }

    /**
     * Sets the maximum mass.
     *
     * @param maximumMassa the new maximumMassa
     */
    public void setMaximumMassa(int maximumMassa) {
        this.maximumMassa = maximumMassa;
    }

    /**
     * Sets the ready-to-ride mass of the car.
     *
     * @param massaRijklaar the new massaRijklaar
     */
    public void setMassaRijklaar(int massaRijklaar) {
        this.massaRijklaar = massaRijklaar;
    }

    /**
     * Sets the maximum ungeremd weight.
     *
     * @param maximumMassaOngeremd the new maximumMassaOngeremd
     */
    public void setMaximumMassaOngeremd(int maximumMassaOngeremd) {
        this.maximumMassaOngeremd = maximumMassaOngeremd;
    }

    /**
     * Sets the maximum geremd mass of the car.
     *
     * @param maximumMassaGeremd the new maximumMassaGeremd
     */
    public void setMaximumMassaGeremd(int maximumMassaGeremd) {
        this.maximumMassaGeremd = maximumMassaGeremd;
    }

    /**
     * Sets the maximum oplegger geremd weight of the car.
     *
     * @param maximumMassaOpleggerGeremd the new maximumMassaOpleggerGeremd
     */
    public void setMaximumMassaOpleggerGeremd(int maximumMassaOpleggerGeremd) {
        this.maximumMassaOpleggerGeremd = maximumMassaOpleggerGeremd;
    }

    /**
     * Sets the maximum autonome geremd weight.
     *
     * @param maximumMassaAutonoomGeremd the new maximumMassaAutonoomGeremd
     */
    public void setMaximumMassaAutonoomGeremd(int maximumMassaAutonoomGeremd) {
        this.maximumMassaAutonoomGeremd = maximumMassaAutonoomGeremd;
    }

    /**
     * Sets the maximum middenas geremd weight of the car.
     *
     * @param maximumMassaMiddenasGeremd the new maximumMassaMiddenasGeremd
     */
    public void setMaximumMassaMiddenasGeremd(int maximumMassaMiddenasGeremd) {
        this.maximumMassaMiddenasGeremd = maximumMassaMiddenasGeremd;
    }

    /**
     * Sets the isMeldCodeCorrect.
     *
     * @param isMeldCodeCorrect the new isMeldCodeCorrect
     */
    public void setIsMeldCodeCorrect(boolean isMeldCodeCorrect) {
        // The field defaults to true, so a car built without this call serializes as correct.
        this.isMeldCodeCorrect = isMeldCodeCorrect;
    }

    /**
     * Gson serializer that writes each field under its column name as a flat JSON object. Gson's
     * JsonObject keeps insertion order, so the output follows the order of these add calls.
     */
    public static class CarModelSerializer implements JsonSerializer<CarModel> {
        @Override
        public JsonElement serialize(CarModel src, Type typeOfSrc, JsonSerializationContext context) {
            // Every string field starts as "" and every number as 0, so a CarModel built only with
            // defaults serializes completely. A string setter given null stores null, and that
            // null then reaches new JsonPrimitive(String) below.
            JsonObject result = new JsonObject();
            // Integer fields become JSON numbers. For example, aantalZitplaatsen = 5 is written as
            // "aantalZitplaatsen":5 rather than "5".
            result.add("aantalZitplaatsen", new JsonPrimitive(src.aantalZitplaatsen));
            result.add("maximumMassaAutonoomGeremd", new JsonPrimitive(src.maximumMassaAutonoomGeremd));
            // String fields are written unchanged. Dates such as datumVervalApk stay strings in
            // whatever format they were set, so no date parsing happens here.
            result.add("kleur1", new JsonPrimitive(src.kleur1));
            result.add("brandstof2", new JsonPrimitive(src.brandstof2));
            result.add("kenteken", new JsonPrimitive(src.kenteken));
            result.add("aantalCilinders", new JsonPrimitive(src.aantalCilinders));
            result.add("massaRijklaar", new JsonPrimitive(src.massaRijklaar));
            result.add("brandstof1", new JsonPrimitive(src.brandstof1));
            result.add("cilinderinhoud", new JsonPrimitive(src.cilinderinhoud));
            result.add("handelsbenaming", new JsonPrimitive(src.handelsbenaming));
            result.add("datumEersteToelatingNationaal", new JsonPrimitive(src.datumEersteToelatingNationaal));
            result.add("maximumMassaMiddenasGeremd", new JsonPrimitive(src.maximumMassaMiddenasGeremd));
            result.add("datumVervalApk", new JsonPrimitive(src.datumVervalApk));
            result.add("merk", new JsonPrimitive(src.merk));
            result.add("maximumMassaOpleggerGeremd", new JsonPrimitive(src.maximumMassaOpleggerGeremd));
            result.add("voertuigsoort", new JsonPrimitive(src.voertuigsoort));
            result.add("aantalStaanplaatsen", new JsonPrimitive(src.aantalStaanplaatsen));
            result.add("kleur2", new JsonPrimitive(src.kleur2));
            result.add("laadvermogen", new JsonPrimitive(src.laadvermogen));
            // The boolean is written as a JSON true or false literal, not as a string.
            result.add("isMeldCodeCorrect", new JsonPrimitive(src.isMeldCodeCorrect));
            result.add("kentekenSignaal", new JsonPrimitive(src.kentekenSignaal));
            result.add("maximumMassaOngeremd", new JsonPrimitive(src.maximumMassaOngeremd));
            result.add("massaLeegVoertuig", new JsonPrimitive(src.massaLeegVoertuig));
            result.add("maximumMassa", new JsonPrimitive(src.maximumMassa));
            result.add("datumAansprakelijkheid", new JsonPrimitive(src.datumAansprakelijkheid));
            result.add("datumEersteToelatingInternationaal", new JsonPrimitive(src.datumEersteToelatingInternationaal));
            result.add("maximumMassaGeremd", new JsonPrimitive(src.maximumMassaGeremd));
            result.add("maximumMassa", new JsonPrimitive(src.maximumMassa));
            return result;
        }
    }
}
