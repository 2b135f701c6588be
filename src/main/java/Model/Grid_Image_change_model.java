package Model;

/**
 * One cell of the rearrange grid: the path of an album's cover image.
 */
public class Grid_Image_change_model {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
