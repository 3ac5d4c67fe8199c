/* Stand-in for the device's OpenGL ES renderer (GL10): it draws nothing, hands out distinct
   texture ids and counts each call by name, for the start run and the tests, which play the GL
   thread's part. */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL implements InvocationHandler {
	public final Map<String, Integer> calls = new TreeMap<String, Integer>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	private int nextTexture = 1;

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		calls.merge(method.getName(), 1, Integer::sum);
		if (method.getName().equals("glGenTextures")) {
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids[(Integer) args[2] + i] = nextTexture++;
			}
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
	}

	public synchronized int count(String name) {
		return calls.getOrDefault(name, 0);
	}
}
