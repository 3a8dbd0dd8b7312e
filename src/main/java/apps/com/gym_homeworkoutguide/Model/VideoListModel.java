/*
 * Holds one video's data through getters and setters: an int id, plus the name, url, size,
 * thumbnail, user name, uploader, category and description strings. The downloads screen sets only
 * the name and url, leaving id at 0 and the other fields null, so any reader must allow for unset
 * fields.
 */
package apps.com.gym_homeworkoutguide.Model;

/**
 * One video, from the server, the favourites table or the downloads folder.
 */
public class VideoListModel {
    /**
     * Stays 0 unless it is set, as for the rows built from downloaded files.
     */
    private int id;
    private String name, url, video_size, video_thumb, video_username, video_uploadby, video_category, video_description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * For a downloaded file this holds the local file path, not a network address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo_size() {
        return video_size;
    }

    public void setVideo_size(String video_size) {
        this.video_size = video_size;
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    public String getVideo_username() {
        return video_username;
    }

    public void setVideo_username(String video_username) {
        this.video_username = video_username;
    }

    public String getVideo_uploadby() {
        return video_uploadby;
    }

    public void setVideo_uploadby(String video_uploadby) {
        this.video_uploadby = video_uploadby;
    }

    public String getVideo_category() {
        return video_category;
    }

    public void setVideo_category(String video_category) {
        this.video_category = video_category;
    }

    public String getVideo_description() {
        return video_description;
    }

    public void setVideo_description(String video_description) {
        this.video_description = video_description;
    }
}
