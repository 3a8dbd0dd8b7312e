package apps.com.gym_homeworkoutguide.Model;

/**
 * One category from the server: its id, its name and how many videos it holds.
 */
public class CategoryModel {
    private String category_id, category_name, category_count;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_count() {
        return category_count;
    }

    public void setCategory_count(String category_count) {
        this.category_count = category_count;
    }
}
