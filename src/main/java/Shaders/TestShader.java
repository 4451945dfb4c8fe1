/*
 * A libGDX Shader that draws with one program. init compiles the program, begin binds it and sets
 * the camera matrix and GL state once per batch, render sets per-object uniforms and draws the
 * mesh part, and dispose frees the program. init must run before begin, and begin before render,
 * which reads the context stored there.
 */
package Shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Draws each renderable with its diffuse texture where it has one, else with its diffuse colour.
 */
public class TestShader implements Shader {

    private ShaderProgram program;
    private RenderContext context;

    @Override
    public void init() {
        program = new ShaderProgram(Gdx.files.internal("shaders/test.vertex.glsl"), Gdx.files.internal("shaders/test.fragment.glsl"));
        // A failed compile throws with the compiler log instead of leaving a program that cannot
        // draw.
        if (!program.isCompiled())
            throw new GdxRuntimeException(program.getLog());
    }

    @Override
    public int compareTo(Shader other) {
        // Returning 0 ranks this shader equal to every other one.
        return 0;
    }

    @Override
    public boolean canRender(Renderable instance) {
        // Accepts every renderable, whatever its attributes.
        return true;
    }

    @Override
    public void begin(Camera camera, RenderContext context) {
        this.context = context;
        program.bind();
        program.setUniformMatrix("u_projViewTrans", camera.combined);
        // Depth test LEQUAL lets equal-depth fragments pass, and back faces are culled.
        context.setDepthTest(GL20.GL_LEQUAL);
        context.setCullFace(GL20.GL_BACK);
    }

    @Override
    public void render(Renderable renderable) {
        program.setUniformMatrix("u_worldTrans", renderable.worldTransform);
        // Either attribute may be missing from the material, and get then returns null.
        TextureAttribute texture = (TextureAttribute) renderable.material.get(TextureAttribute.Diffuse);
        ColorAttribute color = (ColorAttribute) renderable.material.get(ColorAttribute.Diffuse);
        if (texture != null) {
            program.setUniformi("u_texture", context.textureBinder.bind(texture.textureDescription));
            program.setUniformf("u_uvTransform", texture.offsetU, texture.offsetV, texture.scaleU, texture.scaleV);
        }
        // u_hasTexture tells the program whether u_texture and u_uvTransform were set for this
        // object. With no diffuse colour the object is drawn in white.
        program.setUniformf("u_hasTexture", texture != null ? 1f : 0f);
        program.setUniformf("u_color", color != null ? color.color : Color.WHITE);
        renderable.meshPart.render(program);
    }

    @Override
    public void end() {
    }

    @Override
    public void dispose() {
        program.dispose();
    }
}
