// Stand-in for the download library's no-op resume database (PRDownloader's, renamed).
package downloaddb;

/** Keeps no record of downloads: an interrupted download starts again from the first byte. */
public class NoOpDbHelper {
}
