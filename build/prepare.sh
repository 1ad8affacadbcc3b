#!/usr/bin/env bash
# Puts the AARs' classes on the class path (old support-library ones jetified first) and runs
# Debian's aapt over the app's and the AARs' resources: R for every package, and the resource
# table Robolectric reads. Run by Maven at generate-sources, from the project root.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PACKAGES=cn.com.elrotor.loginutil:cn.com.elrotor.mobile.common:cn.com.elrotor.mobile.xhnmedia:com.evnedor.wxhn.newslist

unpack() { # unpack <aar dir> <classes dir>: each AAR into $T/aar/<name>, its jars into <classes dir>
    for a in "$1"/*.aar; do
        n=$(basename "$a" .aar)
        [ -d "$T/aar/$n" ] && continue
        mkdir -p "$T/aar/$n"
        case "$n" in
            refresh-*|arouter-api-*) java -cp "$T/tools/*" build/Jetify.java "$a" "$T/jetified-$n.aar"; a="$T/jetified-$n.aar" ;;
        esac
        unzip -qq -o "$a" -d "$T/aar/$n"
        for j in "$T/aar/$n"/classes.jar "$T/aar/$n"/libs/*.jar; do
            [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
        done
        if [ -d "$T/aar/$n/res" ]; then # aapt2 forms that Android 10's aapt does not take
            find "$T/aar/$n/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
            find "$T/aar/$n/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    done
}

if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"
[ -f "$T/tools/arouter-compiler.jar" ] || java -cp "$T/tools/*" build/Jetify.java "$T/tools/arouter-compiler-1.5.2.jar" "$T/tools/arouter-compiler.jar"
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

res=() extra=$APP_PACKAGES
for d in "$T"/aar/*/; do
    [[ -d $d/res && $d != */material-* ]] || continue # material: classes only, for SmartRefreshLayout
    res+=(-S "$d/res")
    extra+=:$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -E 's/.*package="([^"]*)".*/\1/')
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
