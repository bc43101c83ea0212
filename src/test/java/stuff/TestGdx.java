package stuff;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Gdx.app and Gdx.files for tests without a window. Local and external files go to a fresh
 * target/test-files; internal files are the desktop's.
 */
public class TestGdx {
	public static final File DIR = new File("target/test-files");

	public static void install() {
		new FileHandle(DIR).deleteDirectory();
		final Files desktop = new LwjglFiles();
		Gdx.files = proxy(Files.class, (p, m, a) -> m.getName().equals("local") || m.getName().equals("external")
				? new FileHandle(new File(DIR, (String) a[0])) : m.invoke(desktop, a));
		// not Desktop, so that Controllers takes its stub manager instead of native code
		Gdx.app = proxy(Application.class, (p, m, a) -> m.getName().equals("getType") ? ApplicationType.Applet
				: m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}
}
