// Stand-in for the game's Screenshot (the mixin's target): F2 saves a blank PNG, as nothing is rendered here.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class Screenshot {
    public static void grab(File gameDirectory) throws IOException {
        File file = new File(gameDirectory, "screenshots/" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB), "png", file);
        System.out.println("Saved screenshot as " + file.getName());
    }
}
