/*
 * Declares insert, delete-by-uri and query-by-mime-type access to stored media records.
 */
package app.media.db;

import java.util.List;

public interface MediaDao {

    void insert(MediaRecord media);

    void deleteByUris(List<String> uris);

    List<MediaRecord> queryByMimeTypes(List<String> mimeTypes);
}
