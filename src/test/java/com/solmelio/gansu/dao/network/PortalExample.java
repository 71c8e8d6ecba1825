/*
 * Walks through site info, the channel list, posting a message, listing messages and one download,
 * printing each result instead of asserting it.
 */
package com.solmelio.gansu.dao.network;

import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;

import org.junit.Test;

import java.io.File;

/** The README's example, against the stand-in at -Dportal. */
public class PortalExample extends LocalPortal {
    @Test
    public void run() {
        System.out.println("site: " + main.getSiteInfo(true).data);
        System.out.println("channels: " + main.getChannelList(new ChannelListParams()).getList());
        BoradEditParams message = new BoradEditParams();
        message.put("title", "A pothole on Main Street");
        gov.addBorad(message);
        System.out.println("messages: " + gov.getBoradList(new BoradListParams()).data);
        File file = new File(System.getProperty("java.io.tmpdir"), "logo.png");
        // Deleting first makes the download fetch again, since the download test expects an
        // existing file to count as saved.
        file.delete();
        // LocalPortal's interceptor sends this https address as http to the target host, keeping
        // its path.
        System.out.println("downloaded: " + main.downloadFile(file.getPath(), "https://portal.example/json/logo.png", null) + " " + file);
    }
}
