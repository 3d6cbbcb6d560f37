package master.computer;

/**
 * One row of the Basic_Registration table; the screens read only its id.
 */
public class Basic_Registration {

    /**
     * The id column's text as SQLiteAdapter reads it; it may be null.
     */
    String Id;

    public Basic_Registration(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }
}
