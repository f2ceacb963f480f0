/*
 * Plain value object for a user's email, name, device and photo, all strings and not a DBFlow
 * model. The empty constructor lets it be created blank and filled through setters, while the
 * four-argument one sets every field at once.
 */
package sollebex.nikunj.nikads.view.model;

public class UserDetail {
    String email;
    String name;
    String device;
    String photo;

    public UserDetail() {
    }

    public UserDetail(String email, String name, String device, String photo) {
        this.email = email;
        this.name = name;
        this.device = device;
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
