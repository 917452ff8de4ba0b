#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs onto the class path, makes R and the
# resources apk with Debian's aapt, writes Robolectric's test config and builds the native stand-in.
# Usage: android-resources.sh <target dir> <java home>
set -euo pipefail
target=$1
java_home=$2
base=$(pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/assets" "$target/generated-sources/r" "$target/native"

# AAR classes: main ones into classes, test ones into test-classes, never overwriting.
unpack() {
    local aars=$1 classes=$2
    for aar in "$aars"/*.aar; do
        [ -e "$aar" ] || continue
        local dir="$target/aar/$(basename "$aar" .aar)"
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                # 11: a jar that holds nothing but META-INF
                if [ -e "$jar" ]; then unzip -q -n "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]; fi
            done
        fi
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# Assets: the app's own, then the libraries' (the typeface fonts).
cp -r src/main/assets/. "$target/assets/"
res_args=(-S src/main/res)
for dir in "$target"/aar/*; do
    if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$target/assets/"; fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done

packages=android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
packages=$packages:android.support.mediacompat:com.mikepenz.iconics.core:com.blankj.utilcode
packages=$packages:cn.valleria.discovery.dictionaries:cn.valleria.lettertable
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" -A "$target/assets" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

# Robolectric reads this from the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.valleria.pinyin
EOF

# The native library stand-in (stubs/native) for this host.
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libcapinyin.so" stubs/native/capinyin.c
