/*
 * Implements many small callback and factory interfaces in one class, where the int mode fixed at
 * construction picks a branch in the few methods that switch on it. The main path is
 * installExtraDexes, which calls installSecondaryDexes. That method reflectively reads a class
 * loader's pathList and appends the native library directories and path elements built by a
 * PathElementFactory. Another instance of this class can serve as that factory, and it calls
 * makePathElements on the path list by reflection. Writes to the loader's fields happen under the
 * TimeUtils.class monitor. createAdapter separately picks an ObjectFactory for a type, trying each
 * source in a fixed order.
 */
package multidex;

import support.ByteBufferDataSource;
import support.DataSourceBinder;
import support.ReflectionFailure;

import factory.ReflectiveFactory;

import supply.FlagSupplier;

import app.convert.TimeUtils;

import split.DexInstaller;
import split.PathElementFactory;

import objects.ObjectFactory;

import app.appset.StoreBinding;

import app.core.ComponentLookup;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.util.Log;

import callback.Callback;

import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import views.ViewChildFinder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import S3.b_2;

import app.text.PathUtils;

public final class MultiDexInstaller implements DataSourceBinder, FlagSupplier, DexInstaller, split.OptimizedDexCheck, PathElementFactory, resources.ResourceReleaser, sizing.SizeProvider, modules.VersionRule, components.ComponentCreator, consent.FormLoadFailureListener, Callback {

  /**
   * Shared preset instances; their modes match no case in the switches below, so they take the
   * default branches.
   */
  public static final MultiDexInstaller primaryInstance = new MultiDexInstaller(22);
  public static final MultiDexInstaller secondaryInstance = new MultiDexInstaller(29);
  public static volatile MultiDexInstaller instance;
  public final int mode;

  public MultiDexInstaller(int i) {
    mode = i;
  }

  /**
   * Returns an error message for types that can't be constructed, or null when the type is neither
   * an interface nor abstract. The interface test must come first because interface modifiers also
   * carry the abstract bit, so swapping the checks would give interfaces the abstract-class
   * message.
   */
  public static String checkInstantiable(Class clazz) {
    int modifiers = clazz.getModifiers();
    if (Modifier.isInterface(modifiers)) {
      return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
          .concat(clazz.getName());
    }
    if (Modifier.isAbstract(modifiers)) {
      return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: "
          + clazz.getName()
          + "\nSee "
          + "https://github.com/google/gson/blob/main/Troubleshooting.md#"
              .concat("r8-abstract-class");
    }
    return null;
  }

  /**
   * Builds a single straight segment; for example, (0,0) to (10,5) gives a path with one moveTo
   * and one lineTo.
   */
  public static Path createLinePath(float x1, float y1, float x2, float y2) {
    Path path = new Path();
    path.moveTo(x1, y1);
    path.lineTo(x2, y2);
    return path;
  }

  /**
   * A thread without a Looper gets null from myLooper, so this returns false there.
   */
  public static final boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void installSecondaryDexes(
      ClassLoader loader, HashSet secondaryFiles, PathElementFactory miniDex) {
    // An empty set returns before any reflection, leaving the loader untouched.
    if (secondaryFiles.isEmpty()) {
      return;
    }
    // Collects the distinct parent directories. For example, files /a/x.so, /a/y.so and /b/z.so
    // give {/a, /b}, in HashSet order.
    HashSet<File> extraDeps = new HashSet<>();
    Iterator it = secondaryFiles.iterator();
    while (it.hasNext()) {
      extraDeps.add(((File) it.next()).getParentFile());
    }
    Field field = b_2.findField(loader, "pathList");
    Object pathList;
    try {
      pathList = Object.class.cast(field.get(loader));
    } catch (Exception e) {
      String fieldName = field.getName();
      String loaderType = loader.getClass().getName();
      String valueType = Object.class.getName();
      String message =
          PathUtils.buildMessage(
                  "Failed to get value of field ", fieldName, " of type ", loaderType, " on object of type ")
              .append(valueType)
              .toString();
      // Any failure reading the field becomes a ReflectionFailure that keeps the cause.
      throw new ReflectionFailure(message, e);
    }
    Field directoriesField = b_2.findField(pathList, "nativeLibraryDirectories");
    StoreBinding nativeLibraryDirectories = new StoreBinding(pathList, directoriesField, List.class, StoreBinding.FIELD_ACCESSOR);
    // Copies the current list and appends only the directories not already in it. removeAll also
    // shrinks extraDeps itself, so the path elements built below cover only new directories. If /a
    // was already listed, only /b is appended and only /b gets an element.
    synchronized (TimeUtils.class) {
      Collection<File> prevNativeLibraryDirectories = (Collection<File>) nativeLibraryDirectories.read();
      List<File> newNativeLibraryDirectories = new ArrayList<>(prevNativeLibraryDirectories);
      extraDeps.removeAll(prevNativeLibraryDirectories);
      newNativeLibraryDirectories.addAll(extraDeps);
      nativeLibraryDirectories.write(newNativeLibraryDirectories);
    }
    ArrayList<IOException> suppressedExceptions = new ArrayList<>();
    // The factory adds per-directory IOExceptions to the list instead of throwing them.
    Object[] miniDexArray =
        miniDex.makePathElements(pathList, new ArrayList<File>(extraDeps), suppressedExceptions);
    // If anything was reported, throws one ReflectionFailure that carries every reported exception
    // as suppressed. addSuppressed is looked up by reflection, and a failure of that call drops
    // that one exception quietly. The throw happens before the elements are written, so only the
    // directory list has changed.
    if (!suppressedExceptions.isEmpty()) {
      ReflectionFailure error = new ReflectionFailure("Error in makePathElements");
      int count = suppressedExceptions.size();
      for (int i = 0; i < count; i++) {
        IOException exception = suppressedExceptions.get(i);
        try {
          Method m = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
          m.invoke(error, exception);
        } catch (Exception e) {
        }
      }
      throw error;
    }
    // Same monitor as the directory update, so the two field writes are serialized with other
    // installs. The new elements follow the ones already there.
    synchronized (TimeUtils.class) {
      StoreBinding pathElements =
          b_2.createArrayFieldReference(pathList, "nativeLibraryPathElements", Object.class);
      // Rebuilds the array as a list with the old elements first; assign stores the combined
      // result back into the field.
      List<Object> elements = new ArrayList<>(Arrays.asList((Object[]) pathElements.read()));
      elements.addAll(Arrays.asList(miniDexArray));
      pathElements.assign(elements);
    }
  }

  @Override
  public Object get() {
    h3_2 flags = (h3_2) g3_2.A.z.z;
    // Supplies the flag as a boxed Boolean; the flags value read above is not used in the result.
    boolean enabled = ((Boolean) i3_2.b.b()).booleanValue();
    return new Boolean(enabled);
  }

  @Override
  public Object[] makePathElements(
      Object dexPathList, ArrayList dexFiles, ArrayList suppressedExceptions) {
    // Calls the path list's own makePathElements by reflection, passing the directory list as its
    // List argument, and casts the result to an Object array.
    return (Object[])
        b_2.invokeMethod(
            dexPathList,
            "makePathElements",
            Object[].class,
            List.class,
            dexFiles);
  }

  @Override
  public void onFormLoadFailure(consent.ConsentError formError) {
    // Only logs the code; nothing is retried here.
    Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=" + formError.code);
  }

  @Override
  public boolean hasOptimizedDex(Object dexPathList, File dex, File dir) {
    // optimizedPathFor is looked up on the path list's runtime class and invoked as static (null
    // receiver). The dex counts as optimized only when the returned path exists on disk.
    Class<?> type = dexPathList.getClass();
    Method method =
        b_2.findMethod(type, "optimizedPathFor", File.class, File.class);
    String optPath;
    try {
      optPath = String.class.cast(method.invoke(null, dex, dir));
    } catch (Exception e) {
      throw new ReflectionFailure("Failed to invoke static method optimizedPathFor on type " + type, e);
    }
    return new File(optPath).exists();
  }

  @Override
  public void release(Object a) {
    // Intentionally empty
  }

  @Override
  public modules.ModuleChoice checkModuleVersion(Context context, String module, modules.VersionLookup remote) {
    modules.ModuleChoice result = new modules.ModuleChoice();
    if ((result.localVersion = remote.getLocalVersion(context, module)) != 0) {
      result.choice = -1;
      return result;
    }
    int remoteVersion = remote.getRemoteVersion(context, module, true);
    if ((result.remoteVersion = remoteVersion) != 0) {
      result.choice = 1;
    }
    return result;
  }

  @Override
  public void setDataSource(MediaMetadataRetriever retriever, Object data) {
    // data must be a ByteBuffer; any other type fails with ClassCastException at the cast.
    ByteBuffer buffer = (ByteBuffer) data;
    retriever.setDataSource(new ByteBufferDataSource(buffer));
  }

  @Override
  public Point getMaxSize() {
    // Fixed bound of 1,000,000 by 1,000,000 regardless of device.
    return new Point(1000000, 1000000);
  }

  @Override
  public Object create(ComponentLookup component) {
    return AnalyticsConnectorRegistrar.zza(component);
  }

  /**
   * Resolves a factory in this order: enum collections, a no-arg constructor on a concrete class,
   * default collection and map factories, then a failing factory or a reflective one. The first
   * match returns.
   */
  public ObjectFactory createAdapter(types.TypeRef type) {
    Map customAdapters = Collections.EMPTY_MAP;
    Type packedType = type.genericType;
    if (customAdapters.get(packedType) != null) {
      throw new ClassCastException();
    }
    Class rawType = type.rawType;
    if (customAdapters.get(rawType) != null) {
      throw new ClassCastException();
    }
    ObjectFactory t = null;
    // EnumSet subtypes take variant 0 and exactly EnumMap takes variant 1. Both receive the full
    // generic type, which holds the enum element type.
    if (EnumSet.class.isAssignableFrom(rawType)) {
      t = new objects.EnumObjectFactory(packedType, 0);
    } else if (rawType == EnumMap.class) {
      t = new objects.EnumObjectFactory(packedType, 1);
    }
    if (t != null) {
      return t;
    }
    List interceptors = Collections.EMPTY_LIST;
    objects.AccessFilters.evaluate();
    ObjectFactory constructorAdapter = null;
    // Interfaces and abstract classes skip the constructor lookup; for example, List falls through
    // to the collection defaults while ArrayList is built from its constructor.
    if (!Modifier.isAbstract(rawType.getModifiers())) {
      Constructor declaredConstructor = null;
      try {
        declaredConstructor = rawType.getDeclaredConstructor();
      } catch (NoSuchMethodException e) {
        // no no-args constructor; the defaults below are tried instead
      }
      if (declaredConstructor != null) {
        ViewChildFinder finder = reflection.ReflectionSupport.finder;
        String accessError;
        try {
          declaredConstructor.setAccessible(true);
          accessError = null;
        } catch (Exception e) {
          accessError = "Failed making constructor '" + reflection.ReflectionSupport.describeConstructor(declaredConstructor)
              + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
              + e.getMessage() + reflection.ReflectionSupport.troubleshootingSuffix(e);
        }
        // An inaccessible constructor yields a factory holding the message, so the error surfaces
        // when an instance is created rather than here.
        if (accessError != null) {
          constructorAdapter = new objects.FailingObjectFactory(accessError, 1);
        } else {
          constructorAdapter = new ReflectiveFactory(2, declaredConstructor);
        }
      }
    }
    if (constructorAdapter != null) {
      return constructorAdapter;
    }
    // Checks run from most to least specific interface, so a SortedSet never reaches the plain Set
    // or generic Collection branches.
    if (Collection.class.isAssignableFrom(rawType)) {
      if (SortedSet.class.isAssignableFrom(rawType)) {
        t = new defaults.CollectionFactory(6);
      } else if (Set.class.isAssignableFrom(rawType)) {
        t = new defaults.CollectionFactory(7);
      } else if (Queue.class.isAssignableFrom(rawType)) {
        t = new defaults.CollectionFactory(8);
      } else {
        t = new defaults.CollectionFactory(9);
      }
    } else if (Map.class.isAssignableFrom(rawType)) {
      if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
        t = new defaults.CollectionFactory(10);
      } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
        t = new defaults.CollectionFactory(11);
      } else if (SortedMap.class.isAssignableFrom(rawType)) {
        // Raw maps and maps with String-assignable keys share one variant. For example,
        // Map<String, Integer> gets 5 and Map<Integer, String> gets 13.
        t = new defaults.CollectionFactory(12);
      } else if (!(type.genericType instanceof ParameterizedType)
          || String.class.isAssignableFrom(new types.TypeRef(
              ((ParameterizedType) type.genericType).getActualTypeArguments()[0]).rawType)) {
        t = new defaults.CollectionFactory(5);
      } else {
        t = new defaults.CollectionFactory(13);
      }
    }
    if (t != null) {
      return t;
    }
    // Reached only for types with no usable constructor and no collection default; abstract types
    // and interfaces get a factory that reports the message.
    String exceptionMessage = checkInstantiable(rawType);
    if (exceptionMessage != null) {
      return new objects.FailingObjectFactory(exceptionMessage, 0);
    }
    // Concrete classes without a no-arg constructor end up with the reflective factory built from
    // the class itself.
    return new ReflectiveFactory(3, rawType);
  }

  @Override
  public boolean installDex(ClassLoader cl, File workDir, File dex, boolean dispose) {
    loaders.EntryHandler extractor = new loaders.EntryHandler(10);
    // Mode 11 installs with the "zip" kind and a new instance of this class in mode 10. Every
    // other mode uses "path" and an EntryHandler; both share the same extractor.
    switch (mode) {
      case 11:
        return modules.Strategy.install(
            cl,
            workDir,
            dex,
            dispose,
            extractor,
            "zip",
            new MultiDexInstaller(10));
      default:
        return modules.Strategy.install(
            cl,
            workDir,
            dex,
            dispose,
            extractor,
            "path",
            new loaders.EntryHandler(12));
    }
  }

  @Override
  public void installExtraDexes(ClassLoader loader, HashSet additionalClassPathEntries) {
    // Mode 11 builds elements with DexElementFactory. Other modes pass a fresh instance of this
    // class, whose makePathElements calls the path list reflectively.
    switch (mode) {
      case 11:
        installSecondaryDexes(
            loader, additionalClassPathEntries, new elements.DexElementFactory(11));
        break;
      default:
        installSecondaryDexes(
            loader, additionalClassPathEntries, new MultiDexInstaller(12));
        break;
    }
  }

  @Override
  public String toString() {
    // Mode 14 prints an empty map, "{}"; other modes use the identity-based Object form.
    switch (mode) {
      case 14:
        return Collections.EMPTY_MAP.toString();
      default:
        return super.toString();
    }
  }
}
