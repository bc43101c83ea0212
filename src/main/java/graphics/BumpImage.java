/*
 * An image that keeps its diffuse texture, its normal map and a reference image; drawing is left
 * to Image, while PlayField binds the textures for the shader.
 */
package graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class BumpImage extends Image {
	Image pos;
	Texture tex, norm;

	public BumpImage(Texture tex, Texture norm, Image pos) {
		super(tex);
		this.tex = tex;
		this.norm = norm;
		this.pos = pos;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
