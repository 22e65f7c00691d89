// Stand-in for me.dm7.barcodescanner.zbar.Result (barcodescanner ZBar library, not served here): the text of one scan.
package me.dm7.barcodescanner.zbar;

public class Result {

    private String contents;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
