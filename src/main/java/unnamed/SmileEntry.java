package unnamed;

/** One row of SmileCatalog: the typed code, the site's GIF file, the bundled drawable and the emoji text. */
public final class SmileEntry {
    public final String code;
    public final String fileName;
    public final int iconRes;
    public final String text;

    public SmileEntry(String code, String fileName, int iconRes, String text) {
        this.code = code;
        this.fileName = fileName;
        this.iconRes = iconRes;
        this.text = text;
    }

    @Override
    public String toString() {
        return "SmileEntry(code=" + code + ", fileName=" + fileName + ")";
    }
}
